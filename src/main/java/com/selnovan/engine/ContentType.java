package com.selnovan.engine;

import unnamed.EnumEntryList;
import unnamed.EnumEntryLists;

/**
 * A bucket an item is sorted into, with its display label.
 */
public enum ContentType {
    ADULT("Adult"),

    /** Live events / PPV. */
    EVENT("Live events / PPV"),

    KIDS("Kids"),
    NEWS("News"),
    SPORTS("Sports"),
    MUSIC("Music"),
    MOVIES("Movies"),
    SERIES("Series"),
    DOCUMENTARY("Documentary"),
    RELIGIOUS("Religious"),
    GENERAL("General");

    private final String label;

    ContentType(String label) {
        this.label = label;
    }

    public final String getLabel() { return label; }

    /**
     * Built once from values(), in declaration order.
     */
    private static final EnumEntryList entries = EnumEntryLists.of(values());
    public static EnumEntryList getEntries() { return entries; }
}
