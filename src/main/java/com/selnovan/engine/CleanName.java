/*
 * Value holder for a cleaned channel name: the display text, an optional prefix and quality, and a
 * tag set. It compares field by field and builds a matching hash and string form from the same
 * four fields.
 */
package com.selnovan.engine;

import java.util.Set;

import unnamed.EqualityHelpers;
import unnamed.HashCombiner;

/**
 * A cleaned channel name with its display prefix, quality and tags.
 */
public final class CleanName {
    private final String display;
    private final String prefix;
    private final Quality quality;
    private final Set<String> tags;

    public CleanName(String display, String prefix, Quality quality, Set<String> tags) {
        // The display and tags are dereferenced here so a null for either fails at construction;
        // prefix and quality are left free to be null.
        display.getClass();
        tags.getClass();
        this.display = display;
        this.prefix = prefix;
        this.quality = quality;
        this.tags = tags;
    }

    /**
     * Instances are equal only when all four fields match; quality is compared with != as a
     * reference, and the others go through the shared equality helper.
     */
    @Override
    public boolean equals(Object from) {
        if (this == from) {
            return true;
        } else if (!(from instanceof CleanName)) {
            return false;
        } else {
            CleanName name = (CleanName) from;
            if (!EqualityHelpers.areEqual(this.display, name.display)) {
                return false;
            } else if (!EqualityHelpers.areEqual(this.prefix, name.prefix)) {
                return false;
            } else if (this.quality != name.quality) {
                return false;
            } else if (!EqualityHelpers.areEqual(this.tags, name.tags)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public final String getDisplay() {
        return this.display;
    }

    public final String getPrefix() {
        return this.prefix;
    }

    public final Quality getQuality() {
        return this.quality;
    }

    public final Set<String> getTags() {
        return this.tags;
    }

    /**
     * The fields are chained with a multiplier of 31, in the same order as equals, so equal names
     * hash alike.
     */
    @Override
    public int hashCode() {
        int result = this.display.hashCode() * 31;
        String prefix = this.prefix;
        int qualityHash = 0;
        int prefixHash;
        // A null prefix or quality adds 0. With both null the result is
        // display.hashCode()*31*31*31 plus tags.hashCode().
        if (prefix == null) {
            prefixHash = 0;
        } else {
            prefixHash = prefix.hashCode();
        }
        result = (result + prefixHash) * 31;
        Quality quality = this.quality;
        if (quality != null) {
            qualityHash = quality.hashCode();
        }
        return (result + qualityHash) * 31 + this.tags.hashCode();
    }

    @Override
    public String toString() {
        return HashCombiner.builderOf("CleanName(display=", this.display, ", prefix=", this.prefix, ", quality=").append(this.quality).append(", tags=").append(this.tags).append(")").toString();
    }
}
