package com.selnovan.mobile

import com.selnovan.engine.UpdateService
import com.selnovan.mobile.MobileController.UpdateUi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Checks the server's release manifest. Silent checks only surface a newer
 *  version when it is mandatory or not snoozed; when `userAsked`, the outcome
 *  is always reported. */
internal suspend fun MobileController.doCheckForUpdate(userAsked: Boolean) {
	try {
		val m = withContext(Dispatchers.IO) { UpdateService.fetch(serverUrl, config.installId, "mobile") }
		val mandatory = UpdateService.mustUpdate(m, versionCode)
		// The snooze only holds back silent, non-mandatory checks; a mandatory update or an
		// explicit request bypasses it.
		if (UpdateService.isNewer(m, versionCode) && (userAsked || mandatory || System.currentTimeMillis() >= config.updateSnoozeUntilMs)) {
			updateUi = UpdateUi.Available(m, UpdateService.notesSince(m, versionCode), mandatory)
		} else if (userAsked) {
			updateUi = UpdateUi.Message("You have the latest version ($versionName).")
		}
	} catch (e: CancellationException) {
		// Rethrown so coroutine cancellation propagates instead of becoming an error message
		// below.
		throw e
	} catch (e: Exception) {
		// No published release shows up as "HTTP 404" somewhere in the cause
		// chain; treat that as up to date and report only other errors.
		val notFound = generateSequence<Throwable>(e) { it.cause }.any { it.message?.contains("HTTP 404") == true }
		// Silent checks stay quiet on every failure, including a 404.
		if (userAsked) updateUi =
			UpdateUi.Message(
				if (notFound) "You have the latest version ($versionName)."
				else e.message ?: "Could not check for updates."
			)
	}
}
