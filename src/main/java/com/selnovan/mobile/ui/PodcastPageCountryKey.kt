/*
 * A key function that ignores its pair and always returns null.
 */
package com.selnovan.mobile.ui

import unnamed.HeaderPair

val PodcastPageCountryKey = { _: HeaderPair ->
    null
}
