/*
 * Downloads the update APK for a manifest into the app cache and returns the resulting file. The
 * manifest's sha256 and size go to UpdateService.download, which is also given a progress callback
 * that publishes a Downloading state to updateUi and a lambda that reads
 * controller.downloadCancelled.
 */
package com.selnovan.mobile

import com.selnovan.engine.UpdateManifest
import com.selnovan.engine.UpdateService
import java.io.File

internal class UpdateDownloader(private val controller: MobileController, private val manifest: UpdateManifest) {
    suspend fun run(): File {
        val apkUrl = UpdateService.resolveApkUrl(controller.serverUrl, manifest)
        val target = File(controller.app.cacheDir, "updates/Selnovan-Mobile-${manifest.versionName}.apk")
        // Progress is written / total, clamped to 0..1, so 3 of 4 MB gives 0.75; a total of 0 or
        // less gives null.
        return UpdateService.download(
            apkUrl,
            target,
            manifest.sha256,
            manifest.sizeBytes,
            { written, total ->
                controller.updateUi = MobileController.UpdateUi.Downloading(
                    manifest,
                    if (total > 0L) (written.toFloat() / total).coerceIn(0f, 1f) else null,
                )
            }
        ) { controller.downloadCancelled }
    }
}
