/*
 * Wraps a controls flag and a shown-at timestamp as a no-argument function that passes both to
 * poke.
 */
package com.selnovan.mobile.ui

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

internal class PokeControlsFirst(
  private val controls: MutableState<Boolean>,
  private val shownAt: MutableLongState,
) : () -> Unit {
  override fun invoke() {
    poke(controls, shownAt)
  }
}
