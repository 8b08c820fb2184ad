/*
 * Fetches the newest LibriVox books for the given languages; the scope argument is unused and only
 * fits withContext.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.Audiobook
import com.selnovan.engine.LibriVox
import kotlinx.coroutines.CoroutineScope

internal class BooksNewestLoader(
    private val langs: Set<String>,
) : suspend (CoroutineScope) -> List<Audiobook> {
    override suspend operator fun invoke(scope: CoroutineScope): List<Audiobook> = LibriVox.newest(langs)
}
