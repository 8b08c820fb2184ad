/*
 * Outcome of a catalog load: the RawCatalog together with a fromCache flag and a fetchedAtMs
 * value, compared and hashed as a value.
 */
package com.selnovan.engine;

import unnamed.KotlinHelpers;

public final class LoadResult {
    private final RawCatalog catalog;
    private final boolean fromCache;
    private final long fetchedAtMs;

    /**
     * Stores the catalog as given; hashCode dereferences it, so it must not be null there.
     */
    public LoadResult(RawCatalog catalog, boolean fromCache, long fetchedAtMs) {
        super();
        this.catalog = catalog;
        this.fromCache = fromCache;
        this.fetchedAtMs = fetchedAtMs;
    }

    public final RawCatalog getCatalog() {
        return this.catalog;
    }

    public String toString() {
        return "LoadResult(catalog=" + this.catalog + ", fromCache=" + this.fromCache + ", fetchedAtMs=" + this.fetchedAtMs + ")";
    }

    /**
     * Combines catalog, fromCache and fetchedAtMs in that order with the multiply-by-31 step.
     */
    public int hashCode() {
        int result = this.catalog.hashCode();
        result = result * 31 + Boolean.hashCode(this.fromCache);
        result = result * 31 + Long.hashCode(this.fetchedAtMs);
        return result;
    }

    /**
     * All three fields must match, so the same catalog fetched at two different times gives
     * unequal results.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoadResult)) {
            return false;
        }
        LoadResult loadResult = (LoadResult) other;
        if (!KotlinHelpers.areEqual(this.catalog, loadResult.catalog)) {
            return false;
        }
        if (this.fromCache != loadResult.fromCache) {
            return false;
        }
        if (this.fetchedAtMs != loadResult.fetchedAtMs) {
            return false;
        }
        return true;
    }
}
