/*
 * A click handler that holds a single podcast and hands it to onOpen when invoked.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.Podcast
import kotlin.jvm.functions.Function0

internal class ShowListOpenClick(
    private val onOpen: (Podcast) -> Unit,
    private val podcast: Podcast
) : Function0<Unit> {
    override fun invoke() {
        onOpen.invoke(podcast)
    }
}
