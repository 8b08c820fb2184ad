/*
 * A key function that ignores its podcast and always returns null.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.Podcast

val ShowListKey = { _: Podcast ->
    null
}
