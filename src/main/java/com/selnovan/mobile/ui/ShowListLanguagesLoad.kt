/*
 * Loads top podcasts for the countries mapped from the chosen languages. With no languages, it
 * uses the device locale's country.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.ContentLanguages
import com.selnovan.engine.PodcastDirectory
import java.util.Locale

suspend fun showListLanguagesLoad(
    langs: Set<String>
) = if (langs.isNotEmpty()) {
    PodcastDirectory.topCountries(
        ContentLanguages.countriesOf(langs)
    )
} else {
    PodcastDirectory.top(
        Locale.getDefault().country
    )
}
