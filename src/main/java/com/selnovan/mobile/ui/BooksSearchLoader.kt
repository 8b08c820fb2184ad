/*
 * Searches LibriVox for the submitted query. The state is read at call time, so the latest
 * submitted text is used; the scope argument is unused.
 */
package com.selnovan.mobile.ui

import androidx.compose.runtime.MutableState
import com.selnovan.engine.Audiobook
import com.selnovan.engine.LibriVox
import kotlinx.coroutines.CoroutineScope

internal class BooksSearchLoader(
    private val submitted: MutableState<String>,
) : suspend (CoroutineScope) -> List<Audiobook> {
    override suspend operator fun invoke(scope: CoroutineScope): List<Audiobook> = LibriVox.search(submitted.value)
}
