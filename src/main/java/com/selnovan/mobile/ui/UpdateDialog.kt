/*
 * Shows a modal dialog for whatever update state the controller holds: nothing when it is null, an
 * update offer with release notes, a progress dialog while downloading, or a plain message. Every
 * button and dismiss action calls back into the controller (dismissUpdate, startUpdate,
 * clearUpdateMessage). Which dialog appears next depends only on the new value of
 * controller.updateUi when this composable runs again.
 */
package com.selnovan.mobile.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnovan.mobile.MobileController

@Composable
fun UpdateDialog(controller: MobileController) {
    // Each branch draws from the value read here, so the dialog follows whatever updateUi holds
    // when this composes.
    when (val ui = controller.updateUi) {
        // With no update state there is no dialog at all.
        null -> {}
        is MobileController.UpdateUi.Available -> AlertDialog(
            onDismissRequest = { controller.dismissUpdate() },
            confirmButton = { TextButton({ controller.startUpdate() }) { Text("Update now") } },
            dismissButton = if (ui.forced) null else {
                { TextButton({ controller.dismissUpdate() }) { Text("Later") } }
            },
            // For example, version name "2.4" gives "Update available: 2.4".
            title = { Text("Update available: " + ui.m.versionName) },
            text = {
                // The height is capped at 320 and the rest scrolls.
                Column(Modifier.heightIn(max = 320.dp).verticalScroll(rememberScrollState())) {
                    // The heading sits inside the scrolling column, so it scrolls away together
                    // with the notes below it.
                    Text("What's new", color = TextDim, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(4.dp))
                    // Each entry in ui.notes is one release. With an empty list, only the heading
                    // shows, plus the notice when the update is forced.
                    for (note in ui.notes) {
                        // Version headings only when several releases are listed
                        if (ui.notes.size > 1) {
                            // The top padding separates each version heading from the previous
                            // release's bullets.
                            Text(note.versionName, Modifier.padding(top = 6.dp), fontWeight = FontWeight.SemiBold)
                        }
                        // Each item becomes a bullet line, such as "•  Fixes" for "Fixes".
                        for (item in note.items) {
                            Text("\u2022  $item", Modifier.padding(vertical = 1.dp), fontSize = 14.sp)
                        }
                    }
                    // This notice appears only for a forced update, which is also the case where
                    // the Later button is left out.
                    if (ui.forced) {
                        Text(
                            "This version is required to keep using Selnovan.", Modifier.padding(top = 8.dp),
                            color = TextDim, fontSize = 12.sp,
                        )
                    }
                }
            },
        )
        // Dismissing does nothing, so the dialog stays up while the state remains Downloading.
        is MobileController.UpdateUi.Downloading -> AlertDialog(
            onDismissRequest = {},
            confirmButton = {},
            title = { Text("Downloading Selnovan " + ui.m.versionName) },
            text = {
                Column {
                    // Determinate bar once the download size is known
                    val fraction = ui.fraction
                    // Copying fraction into a local val lets the null check smart-cast it for both
                    // the lambda below and the percentage text.
                    if (fraction != null) {
                        // The lambda form of the indicator reads the fraction when it draws.
                        LinearProgressIndicator({ fraction }, Modifier.fillMaxWidth(), color = SelnovanCyan)
                    } else {
                        // Without a fraction, the indeterminate version animates continuously.
                        LinearProgressIndicator(Modifier.fillMaxWidth(), color = SelnovanCyan)
                    }
                    // The percentage truncates toward zero: 0.999 gives "99%".
                    Text(
                        if (fraction != null) "${(fraction * 100f).toInt()}%" else "Downloading...",
                        Modifier.padding(top = 8.dp), color = TextDim, fontSize = 13.sp,
                    )
                }
            },
        )
        is MobileController.UpdateUi.Message -> AlertDialog(
            onDismissRequest = { controller.clearUpdateMessage() },
            confirmButton = { TextButton({ controller.clearUpdateMessage() }) { Text("OK") } },
            text = { Text(ui.text) },
        )
    }
}
