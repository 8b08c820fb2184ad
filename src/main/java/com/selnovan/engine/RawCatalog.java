/*
 * Pairs a list of categories with a list of raw channels as an immutable value that is compared,
 * hashed and printed by both lists.
 */
package com.selnovan.engine;

import java.util.List;

import unnamed.KotlinSupport;

public final class RawCatalog {

    private final List<Category> categories;

    private final List<RawChannel> channels;

    /**
     * Keeps the given lists as they are; hashCode calls hashCode on both, so neither can be null
     * there.
     */
    public RawCatalog(
        List<Category> categories,
        List<RawChannel> channels
    ) {
        this.categories = categories;
        this.channels = channels;
    }

    public final List<Category> getCategories() {
        return this.categories;
    }

    public final List<RawChannel> getChannels() {
        return this.channels;
    }

    public String toString() {
        return "RawCatalog(categories=" + this.categories + ", channels=" + this.channels + ")";
    }

    public int hashCode() {
        int result = this.categories.hashCode();
        result = result * 31 + this.channels.hashCode();
        return result;
    }

    /**
     * Two catalogs are equal when both lists match under valuesEqual, with categories checked
     * first.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RawCatalog)) {
            return false;
        } else {
            RawCatalog catalog = (RawCatalog)other;
            if (!KotlinSupport.valuesEqual(this.categories, catalog.categories)) {
                return false;
            } else {
                return KotlinSupport.valuesEqual(this.channels, catalog.channels);
            }
        }
    }
}
