/*
 * Wipes every VOD provider's cached lists: for each kind the index files, the categories JSON and
 * the lane's memory, then the whole vod folder tree, ignoring file errors.
 */
package com.selnovan.mobile

import com.selnovan.engine.VodKind
import java.io.File

internal suspend fun MobileController.rebuildVodListsSuspend() {
    for (p in vodProviders()) {
        for (kind in VodKind.values()) {
            deleteVodIndexFiles(p, kind)
            try {
                File(vodFolder(p), "${kind.tag}_categories.json").delete()
            } catch (_: Throwable) {
            }
            app.vodLane(kind).forget(p.id)
        }
        try {
            var left = false
            // The walk is bottom-up so files go before their folders, which delete only once
            // empty.
            File(vodFolder(p), "vod").walkBottomUp().forEach { f ->
                val deleted = f.delete()
                left = left || (f.exists() && !deleted)
            }
        } catch (_: Throwable) {
        }
    }
}
