/*
 * Sets the shared opened state to its book when invoked, serving as a no-argument click handler.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.Audiobook
import androidx.compose.runtime.MutableState

internal class BookOpenAction(
    private val book: Audiobook,
    private val opened: MutableState<Audiobook?>,
) : () -> Unit {
    override operator fun invoke() {
        opened.value = book
    }
}
