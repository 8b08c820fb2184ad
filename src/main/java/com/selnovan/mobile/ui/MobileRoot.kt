/*
 * Chooses one screen from ctrl.step inside the theme's background Box, then lays the update dialog
 * and, outside home, a toast pill over it. The sign-in, passphrase and profile steps share
 * StepColumn's logo and centred column. Each step reads busy, error and config from the controller
 * and forwards its actions to it: signIn, emailMyCode, submitPassphrase, skipLogins, enterProfile
 * and addProfile. Form text and dialog flags live in remember state local to each step, so leaving
 * a step discards them.
 */
package com.selnovan.mobile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnovan.engine.Profile
import com.selnovan.mobile.MobileController
import com.selnovan.mobile.Step

/**
 * The app's root: the onboarding step the controller is at (sign-in, joining, passphrase,
 * profiles), the home shell, or the blocked screen, with the update dialog over it.
 */
@Composable
fun MobileRoot(ctrl: MobileController) {
    SelnovanTheme {
        Box(Modifier.fillMaxSize().selnovanBackground()) {
            // The step is read once, so the when and the toast check below agree within one
            // composition.
            val step = ctrl.step
            when (step) {
                Step.SIGN_IN -> SignInStep(ctrl)
                Step.JOINING -> JoiningStep()
                Step.PASSPHRASE -> PassphraseStep(ctrl)
                Step.PROFILES -> ProfilesStep(ctrl)
                Step.HOME -> HomeShell(ctrl)
                // No way out: the licence server no longer allows this install.
                Step.BLOCKED -> BlockedScreen(ctrl)
            }
            // Called on every step and placed after the step content, so the Box draws it above
            // whichever screen is showing.
            UpdateDialog(ctrl)
            // HomeShell shows its own toasts; the onboarding steps show them here.
            val toast = ctrl.toast
            if (step != Step.HOME && toast != null) {
                // The 40 bottom padding lifts the pill clear of the screen's bottom edge.
                Box(Modifier.fillMaxSize().padding(bottom = 40.dp), contentAlignment = Alignment.BottomCenter) {
                    Text(toast, Modifier.clip(RoundedCornerShape(20.dp)).background(PanelHi).padding(horizontal = 18.dp, vertical = 10.dp), fontSize = 14.sp)
                }
            }
        }
    }
}

/** A centred column under the logo, as every onboarding step has. */
@Composable
private fun StepColumn(content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The column is capped at 420 wide for large screens and scrolls when its content is
        // taller than the space left. The padding follows the scroll, so it lies inside the
        // scrolled area.
        Column(
            Modifier.widthIn(max = 420.dp).verticalScroll(rememberScrollState()).padding(28.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // JoiningStep draws the same logo size with false in the last argument.
            SelnovanLogo(Modifier, 56.dp, true)
            Spacer(Modifier.height(12.dp))
            content()
        }
    }
}

/** The controller's last error, in the danger colour. */
@Composable
private fun ErrorLine(ctrl: MobileController) {
    // Nothing is drawn while error is null, so the column has no gap when there is no error.
    ctrl.error?.let { Text(it, color = Danger, fontSize = 14.sp, textAlign = TextAlign.Center) }
}

/**
 * The invite code is kept as typed and passed unchanged to ctrl.signIn. noCode only toggles the
 * email option below.
 */
@Composable
private fun SignInStep(ctrl: MobileController) {
    var code by remember { mutableStateOf("") }
    var noCode by remember { mutableStateOf(false) }
    StepColumn {
        OutlinedTextField(
            code, { code = it }, Modifier.fillMaxWidth(),
            label = { Text("Invite code") }, placeholder = { Text("XXXX-XXXX") }, singleLine = true,
        )
        ErrorLine(ctrl)
        // Disabled while the controller is busy, so a second tap cannot start another sign-in
        // during one that is running.
        Button({ ctrl.signIn(code) }, Modifier.fillMaxWidth(), enabled = !ctrl.busy) {
            Text(if (ctrl.busy) "Signing in..." else "Sign in", fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
        }
        // Each tap flips noCode, so a second tap hides the email button again.
        TextButton({ noCode = !noCode }) { Text("I don't have a code", fontSize = 14.sp) }
        if (noCode) {
            OutlinedButton({ ctrl.emailMyCode() }) { Text("Email my code") }
        }
    }
}

@Composable
private fun JoiningStep() {
    // Takes no controller: this screen has no inputs and only waits while ctrl.step stays at
    // JOINING.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            SelnovanLogo(Modifier, 56.dp, false)
            Spacer(Modifier.height(36.dp))
            CircularProgressIndicator(color = SelnovanCyan)
            Spacer(Modifier.height(20.dp))
            Text("Getting your household ready...", color = TextDim, fontSize = 16.sp, textAlign = TextAlign.Center)
        }
    }
}

@Composable
private fun PassphraseStep(ctrl: MobileController) {
    var passphrase by remember { mutableStateOf("") }
    StepColumn {
        OutlinedTextField(
            passphrase, { passphrase = it }, Modifier.fillMaxWidth(), label = { Text("Passphrase") },
            singleLine = true, visualTransformation = PasswordVisualTransformation(),
        )
        ErrorLine(ctrl)
        // The passphrase goes to the controller exactly as typed, even when it is empty; any check
        // happens there.
        Button({ ctrl.submitPassphrase(passphrase) }, Modifier.fillMaxWidth()) {
            Text("Unlock", fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
        }
        // Passes control to the controller without a passphrase.
        TextButton({ ctrl.skipLogins() }) { Text("Skip: use profiles only") }
    }
}

@Composable
private fun ProfilesStep(ctrl: MobileController) {
    // pinFor is the profile whose PIN dialog is open, or null when none is; adding controls the
    // new-profile dialog.
    var pinFor by remember { mutableStateOf<Profile?>(null) }
    var adding by remember { mutableStateOf(false) }
    StepColumn {
        // One row per profile, in the order config.profiles lists them.
        for (p in ctrl.config.profiles) {
            // A profile with a PIN asks for it first.
            TapRow(onClick = { if (p.hasPin) pinFor = p else ctrl.enterProfile(p, null) }) {
                Avatar(p, 40.dp)
                // A zero-size Spacer with 6 of padding on each side leaves a 12 gap between avatar
                // and name.
                Spacer(Modifier.padding(horizontal = 6.dp))
                Text(p.displayName, fontSize = 16.sp)
            }
        }
        TextButton({ adding = true }) { Text("New profile") }
    }
    pinFor?.let { p ->
        var pin by remember(p) { mutableStateOf("") }
        var wrong by remember(p) { mutableStateOf(false) }
        // Typing clears wrong, so the error outline goes away on the first edit. enterProfile
        // returns whether the PIN opened the profile: true closes the dialog, false keeps it open
        // with the text and marks the field.
        AlertDialog(
            onDismissRequest = { pinFor = null },
            title = { Text(p.displayName) },
            text = {
                OutlinedTextField(
                    pin, { pin = it; wrong = false }, label = { Text("PIN") }, isError = wrong, singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                )
            },
            confirmButton = { OutlinedButton({ if (ctrl.enterProfile(p, pin)) pinFor = null else wrong = true }) { Text("Open") } },
            dismissButton = { TextButton({ pinFor = null }) { Text("Cancel") } },
        )
    }
    // name and pin are remembered inside this branch, so closing the dialog drops them and the
    // next opening starts empty.
    if (adding) {
        var name by remember { mutableStateOf("") }
        var pin by remember { mutableStateOf("") }
        // The dialog closes only when addProfile returns true. Otherwise it stays open with the
        // entered name and PIN.
        AlertDialog(
            onDismissRequest = { adding = false },
            title = { Text("New profile") },
            text = {
                Column {
                    OutlinedTextField(name, { name = it }, label = { Text("Name") }, singleLine = true)
                    OutlinedTextField(
                        pin, { pin = it }, label = { Text("PIN") }, singleLine = true,
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    )
                }
            },
            confirmButton = { Button({ if (ctrl.addProfile(name, pin)) adding = false }) { Text("Add") } },
            dismissButton = { TextButton({ adding = false }) { Text("Cancel") } },
        )
    }
}
