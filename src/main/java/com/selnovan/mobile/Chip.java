/*
 * Immutable value pair of a category name and its channel count, as built by BrowseKt.buildChips,
 * with equality and hashing over both fields.
 */
package com.selnovan.mobile;

import unnamed.Equality;

/**
 * A filterable category chip: the category name and how many channels it has.
 */
public final class Chip {
    private final String name;
    private final int count;

    /**
     * A null name throws NullPointerException through getClass(); the count is stored unchecked.
     */
    public Chip(String name, int count) {
        name.getClass();
        this.name = name;
        this.count = count;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Chip)) {
            return false;
        }
        Chip chip = (Chip) object;
        if (!Equality.areEqual(name, chip.name)) {
            return false;
        }
        return count == chip.count;
    }

    public final int getCount() {
        return count;
    }

    public final String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Mixes both fields that equals compares, so equal chips always hash alike.
        return Integer.hashCode(count) + name.hashCode() * 31;
    }

    @Override
    public String toString() {
        return "Chip(name=" + name + ", count=" + count + ")";
    }

}
