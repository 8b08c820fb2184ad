/*
 * Returns null for any item, so every item maps to the same value.
 */
package com.selnovan.mobile.ui

val NewEpisodeNoKey: (Any?) -> Any? = { null }
