package com.selnovan.mobile

import com.selnovan.engine.SelnovanHousehold
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Deletes this install's data on the sync server and toasts a summary of what
 *  was removed.
 *
 *  @param everything false = delete just this install's synced files and recovery
 *  email; true = also remove the other devices and the invite code, and close the
 *  local session. */
internal suspend fun MobileController.doDeleteServerData(everything: Boolean) {
	try {
		val r = withContext(Dispatchers.IO) {
			SelnovanHousehold(serverUrl, config.installId).deleteMyData(everything)
		}
		// Local state changes only after the server call returns; if it throws, the config is left
		// as it was.
		if (everything) {
			// Stop playback, leave the session and clear the local sync state and the registration,
			// so this phone asks for an invite code again.
			stopAudio(); closeSession()
			// touch = false keeps the cleared config from being pushed to the server.
			commit(config.copy(sync = null, registered = false), touch = false)
			settingsOpen = false; setPage(null)
		} else {
			commit(config.copy(sync = null), touch = false)
		}
		val what = buildList {
			// For example, 1 gives "1 synced file" and 3 gives "3 synced files".
			add("${r.files} synced file${if (r.files == 1) "" else "s"}")
			if (r.recoveryEmail) add("the recovery email")
			if (everything) add("${r.devices} device${if (r.devices == 1) "" else "s"} and the invite code")
		}.joinToString(", ")
		toast("Deleted: $what.")
	} catch (e: CancellationException) {
		throw e
	} catch (e: Exception) {
		toast(MobileController.friendly(e))
	}
}
