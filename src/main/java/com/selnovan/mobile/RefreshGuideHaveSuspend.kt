/*
 * Opens the guide store in the given file, which may yield null.
 */
package com.selnovan.mobile

import com.selnovan.engine.GuideStore
import java.io.File

internal suspend fun refreshGuideHaveSuspend(file: File): GuideStore? = GuideStore.open(file)
