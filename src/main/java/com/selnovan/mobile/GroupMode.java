/*
 * Three ways to group channels, each with a fixed display label that is read only through
 * getLabel.
 */
package com.selnovan.mobile;

import unnamed.EntryList;
import unnamed.EntryLists;

public enum GroupMode {
    FAVORITES("Favourites"),
    COUNTRY("Countries"),
    TYPE("Types");

    private final String label;
    /**
     * Built once from values(), so it keeps declaration order.
     */
    private static final EntryList $ENTRIES = EntryLists.of(values());

    GroupMode(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
