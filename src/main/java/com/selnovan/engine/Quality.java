/*
 * Four quality levels, declared from UHD down to SD, with getEntries returning the entry list
 * built from values().
 */
package com.selnovan.engine;

import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesHelper;

public enum Quality {
    UHD,
    FHD,
    HD,
    SD;

    private static final EnumEntries $ENTRIES = EnumEntriesHelper.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
