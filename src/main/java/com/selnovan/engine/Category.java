/*
 * Holds one provider category's provider id, id and raw name, with value equality over all three
 * fields and a hash that matches it.
 */
package com.selnovan.engine;

import unnamed.HashAndStringHelpers;
import unnamed.HashCombiner;
import unnamed.LangUtils;

/** One provider category: its id and name, untouched. The sorter
 *  turns this into a SortedCategory for display. */
public final class Category {
    private final String id;

    private final String name;

    private final String providerId;

    public Category(String providerId, String id, String name) {
        this.providerId = providerId;
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Only another Category can be equal, and since the class is final, subclasses cannot
        // break symmetry.
        if (!(o instanceof Category)) {
            return false;
        }
        Category category = (Category) o;
        if (!LangUtils.areEqual(this.providerId, category.providerId)) {
            return false;
        }
        if (!LangUtils.areEqual(this.id, category.id)) {
            return false;
        }
        if (!LangUtils.areEqual(this.name, category.name)) {
            return false;
        }
        return true;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getProviderId() {
        return this.providerId;
    }

    @Override
    public int hashCode() {
        // hashCode is called directly on providerId and name, so both must be non-null before a
        // Category is hashed. id is folded in through HashCombiner.mix together with the running
        // result.
        int result = this.providerId.hashCode() * 31;
        int mixed = HashCombiner.mix(this.id, result, 31);
        return this.name.hashCode() + mixed;
    }

    @Override
    public String toString() {
        // Renders as Category(providerId=…, id=…, name=…).
        return HashAndStringHelpers.finish(HashAndStringHelpers.builderOf("Category(providerId=", this.providerId, ", id=", this.id, ", name="), this.name, ")");
    }
}
