/*
 * Immutable value for a group identified by key, shown by label, with a count; equality, hashing
 * and text form use all three fields.
 */
package com.selnovan.engine;

import unnamed.HashAndStringHelpers;
import unnamed.HashCombiner;
import unnamed.RuntimeHelpers;

public final class RadioGroup {
    private final int count;
    private final String key;
    private final String label;

    public RadioGroup(String key, String label, int count) {
        this.key = key;
        this.label = label;
        this.count = count;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RadioGroup)) {
            return false;
        }
        RadioGroup radioGroup = (RadioGroup) other;
        // Key and label go through RuntimeHelpers.areEqual; count uses ==.
        return RuntimeHelpers.areEqual(this.key, radioGroup.key) && RuntimeHelpers.areEqual(this.label, radioGroup.label) && this.count == radioGroup.count;
    }

    public final int getCount() {
        return this.count;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getLabel() {
        return this.label;
    }

    @Override
    public int hashCode() {
        // key.hashCode() is called directly, so key must be non-null; label goes through
        // HashCombiner, and the count's hash is added last.
        return Integer.hashCode(this.count) + HashCombiner.combine(this.label, this.key.hashCode() * 31, 31);
    }

    @Override
    public String toString() {
        String key = this.key;
        String label = this.label;
        int count = this.count;
        StringBuilder builder = HashAndStringHelpers.startBuilder("RadioGroup(key=", key, ", label=", label, ", count=");
        // Finishes RadioGroup(key=…, label=…, count=…), with the count appended by
        // HashCombiner.finishWithInt.
        return HashCombiner.finishWithInt(builder, count, ")");
    }
}
