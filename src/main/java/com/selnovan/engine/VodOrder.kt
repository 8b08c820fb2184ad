package com.selnovan.engine

import java.util.Calendar
import java.util.Locale

/**
 * "Neueste zuerst": nach plausiblem PRODUKTIONSJAHR absteigend, innerhalb des Jahres nach
 * Zugangsstempel [VodItem.addedSec] absteigend, dann nach Bewertung absteigend, zuletzt
 * alphabetisch nach Titel.
 * Titel-Dubletten (gleicher Titel und gleiches Jahr) werden zusammengefuehrt; der erste bleibt.
 */
object VodOrder {

    /** Plausibles Jahr (1888 bis naechstes Jahr) oder 0. */
    private fun yearWithin(thisYear: Int, v: VodItem) =
        v.year?.takeIf { it in 1888..thisYear + 1 } ?: 0

    /**
     * Sorting runs before distinctBy, so the highest-ranked item survives for each trimmed,
     * lower-cased title and plausible year. Missing and implausible years all group together under
     * 0.
     */
    fun newestFirst(all: List<VodItem>, thisYear: Int = Calendar.getInstance().get(Calendar.YEAR)): List<VodItem> =
        all.sortedWith(
            compareByDescending<VodItem> {
                yearWithin(thisYear, it)
            }
                .thenByDescending { it.addedSec ?: 0L }
                .thenByDescending { it.rating ?: 0.0 }
                .thenBy { it.title.lowercase(Locale.ROOT) },
        ).distinctBy { "${it.title.trim().lowercase(Locale.ROOT)}|${yearWithin(thisYear, it)}" }
}
