/*
 * Holds the same two states as PokeControlsFirst and, when invoked, passes both to poke unchanged.
 */
package com.selnovan.mobile.ui

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

internal class PokeControlsSecond(
  private val controls: MutableState<Boolean>,
  private val shownAt: MutableLongState,
) : () -> Unit {
  override fun invoke() {
    poke(controls, shownAt)
  }
}
