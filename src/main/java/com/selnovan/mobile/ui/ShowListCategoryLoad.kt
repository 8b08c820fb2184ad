/*
 * Loads top podcasts, passing the category pair's second component as the filter, or null when
 * there is no category.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.ContentLanguages
import com.selnovan.engine.PodcastDirectory
import java.util.Locale
import unnamed.HeaderPair

suspend fun showListCategoryLoad(
    langs: Set<String>,
    category: HeaderPair?
) = if (langs.isNotEmpty()) {
    PodcastDirectory.topCountries(
        ContentLanguages.countriesOf(langs),
        category?.second
    )
} else {
    PodcastDirectory.top(
        Locale.getDefault().country,
        category?.second
    )
}
