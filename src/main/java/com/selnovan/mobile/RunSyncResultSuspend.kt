/*
 * Syncs a config snapshot with the household server, using this install's id and the effective
 * passphrase and starting from the base loaded from the given file.
 */
package com.selnovan.mobile

import com.selnovan.engine.AppConfig
import com.selnovan.engine.SyncBase
import com.selnovan.engine.SyncEngine
import com.selnovan.engine.SyncSettings
import com.selnovan.engine.SelnovanHousehold
import java.io.File

internal suspend fun MobileController.performSync(
    s: SyncSettings,
    baseFile: File,
    snapshot: AppConfig,
) = SyncEngine(
    SelnovanHousehold(serverUrl, config.installId),
    s.effectivePassphrase,
    tvId = config.installId,
    base = SyncBase.load(baseFile),
).sync(snapshot)
