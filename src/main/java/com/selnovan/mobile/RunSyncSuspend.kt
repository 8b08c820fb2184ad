package com.selnovan.mobile

import com.selnovan.engine.SyncBase
import java.io.File

/** Persists the sync base, capturing any failure in the result. */
internal suspend fun runSyncSuspend(base: SyncBase, baseFile: File): Result<Unit> =
    runCatching { base.save(baseFile) }
