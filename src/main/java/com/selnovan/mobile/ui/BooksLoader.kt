/*
 * Fills a produceState value with the book list for the current tab. It first posts Loading, then
 * one result wrapped as Ok: a LibriVox fetch run on the IO dispatcher, the mine list, or an empty
 * search. Any failure gives a fixed Err message instead.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.Audiobook
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BooksLoader(
    private val mineList: List<Audiobook>,
    private val tab: MutableState<BookTab>,
    private val submitted: MutableState<String>,
    private val langs: Set<String>,
) : suspend (ProduceStateScope<PLoad<List<Audiobook>>>) -> Unit {
    override suspend operator fun invoke(state: ProduceStateScope<PLoad<List<Audiobook>>>) {
        // Posting Loading first means a reload does not keep showing the previous list while it
        // fetches.
        state.value = PLoad.Loading
        state.value = try {
            PLoad.Ok(
                when (tab.value) {
                    BookTab.POPULAR -> withContext(Dispatchers.IO, BooksPopularLoader(langs))
                    BookTab.NEWEST -> withContext(Dispatchers.IO, BooksNewestLoader(langs))
                    BookTab.MINE -> mineList
                    // A blank query gives an empty list without a network call; tab and query are
                    // read once, when the loader runs.
                    BookTab.SEARCH -> if (submitted.value.isBlank()) emptyList()
                    else withContext(Dispatchers.IO, BooksSearchLoader(submitted))
                },
            )
        } catch (e: CancellationException) {
            // Rethrown so cancellation of the produceState coroutine is not caught below and
            // turned into Err.
            throw e
        } catch (_: Exception) {
            // Any other exception from any tab ends as this one fixed message.
            PLoad.Err("Could not load the books.\nCheck the internet connection.")
        }
    }
}
