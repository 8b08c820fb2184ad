/*
 * Click callback that stores its captured country pair into the given state through
 * setPodcastCountry.
 */
package com.selnovan.mobile.ui

import androidx.compose.runtime.MutableState

private class CountryPickAction(
    private val c: Pair<String, String>,
    private val countryDelegate: MutableState<Pair<String, String>?>,
) : Function0<Unit> {
    override fun invoke() {
        setPodcastCountry(countryDelegate, c)
    }
}
