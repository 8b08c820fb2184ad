/*
 * Click callback that stores its captured category pair into the given state through
 * setPodcastCategory.
 */
package com.selnovan.mobile.ui

import androidx.compose.runtime.MutableState

private class CategoryPickAction(
    private val c: Pair<Int, String>,
    private val categoryDelegate: MutableState<Pair<Int, String>?>,
) : Function0<Unit> {
    override fun invoke() {
        setPodcastCategory(categoryDelegate, c)
    }
}
