/*
 * Immutable value describing a content language: a key, a display label and a list of country
 * codes. Equality, hashing and the string form all use these three fields, and every one of them
 * is required to be non-null.
 */
package com.selnovan.engine;

import java.util.List;

import unnamed.EqualityHelpers;
import unnamed.HashAndStringHelpers;
import unnamed.HashCombiner;

/** A content language with its label and the country codes it covers. */
public final class ContentLanguage {
    private final String key;
    private final String label;
    private final List<String> countries;

    /**
     * The getClass calls reject a null key, label or countries list at construction.
     */
    public ContentLanguage(String key, String label, List<String> countries) {
        key.getClass();
        label.getClass();
        countries.getClass();
        this.key = key;
        this.label = label;
        this.countries = countries;
    }

    /**
     * Two languages are equal only when key, label and country list all match, checked in that
     * order.
     */
    @Override
    public boolean equals(Object from) {
        if (this == from) {
            return true;
        } else if (!(from instanceof ContentLanguage)) {
            return false;
        } else {
            ContentLanguage language = (ContentLanguage) from;
            if (!EqualityHelpers.areEqual(this.key, language.key)) {
                return false;
            } else if (!EqualityHelpers.areEqual(this.label, language.label)) {
                return false;
            } else if (!EqualityHelpers.areEqual(this.countries, language.countries)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public final List<String> getCountries() {
        return this.countries;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getLabel() {
        return this.label;
    }

    @Override
    public int hashCode() {
        // The key hash is multiplied by 31 and folded with the label through the hash helper. The
        // countries list's own hash is then added, so the order of codes in the list changes the
        // result.
        int result = this.key.hashCode() * 31;
        return HashAndStringHelpers.addHash(this.label, result, 31) + this.countries.hashCode();
    }

    @Override
    public String toString() {
        return HashCombiner.builderOf("ContentLanguage(key=", this.key, ", label=", this.label, ", countries=").append(this.countries).append(")").toString();
    }
}
