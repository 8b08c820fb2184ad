/*
 * Value type for a country or region, compared by all five fields. Both equals and hashCode use
 * code, name, iso2, isRegion and known, so entries that differ only in flag id or known status are
 * different values. Code and name are required, while iso2 may be null.
 */
package com.selnovan.engine;

import unnamed.ConstructorMarker;
import unnamed.HashAndStringHelpers;
import unnamed.HashCombiner;
import unnamed.RuntimeHelpers;

/**
 * A country or region: the code channels carry, the name shown for it, the
 * optional ISO 3166-1 alpha-2 id its flag is keyed by, and whether it is a
 * region rather than a single country.
 */
public final class Country {

    private final String code;
    private final String name;
    private final String iso2;
    private final boolean isRegion;
    private final boolean known;

    public Country(String code, String name, String iso2, boolean isRegion, boolean known) {
        if (code == null) throw new NullPointerException("code is null");
        if (name == null) throw new NullPointerException("name is null");
        this.code = code;
        this.name = name;
        this.iso2 = iso2;
        this.isRegion = isRegion;
        this.known = known;
    }

    /**
     * Defaults to a single country (isRegion false) that is known.
     */
    public Country(String code, String name, String iso2) {
        this(code, name, iso2, false, true);
    }

    /**
     * Known is taken as true.
     */
    public Country(String code, String name, String iso2, boolean isRegion) {
        this(code, name, iso2, isRegion, true);
    }

    /**
     * Each mask bit swaps in a default for one argument: 4 makes iso2 null, 8 makes isRegion
     * false, and 16 makes known true. For example, mask 20 keeps the given isRegion but forces
     * iso2 to null and known to true.
     */
    public Country(String code, String name, String iso2, boolean isRegion, boolean known, int mask, ConstructorMarker defaultConstructorMarker) {
        this(code, name, (mask & 4) != 0 ? null : iso2, (mask & 8) != 0 ? false : isRegion, (mask & 16) != 0 ? true : known);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Country)) {
            return false;
        }
        Country country = (Country) o;
        if (!RuntimeHelpers.areEqual(code, country.code)) {
            return false;
        }
        if (!RuntimeHelpers.areEqual(name, country.name)) {
            return false;
        }
        if (!RuntimeHelpers.areEqual(iso2, country.iso2)) {
            return false;
        }
        if (isRegion != country.isRegion) {
            return false;
        }
        return known == country.known;
    }

    public final String getCode() { return code; }
    public final String getName() { return name; }
    public final String getIso2() { return iso2; }
    public final boolean isRegion() { return isRegion; }
    public final boolean getKnown() { return known; }

    @Override
    public int hashCode() {
        // Mixes the same fields as equals with a multiplier of 31, and a null iso2 adds 0, so
        // equal Countries hash alike.
        int result = code.hashCode() * 31;
        int withName = HashAndStringHelpers.mixString(name, result, 31);
        int withRegion = HashAndStringHelpers.mixBoolean((withName + (iso2 == null ? 0 : iso2.hashCode())) * 31, 31, isRegion);
        return Boolean.hashCode(known) + withRegion;
    }

    @Override
    public String toString() {
        return HashCombiner.builderOf("Country(code=", code, ", name=", name, ", iso2=").append(iso2).append(", isRegion=")
                .append(isRegion).append(", known=").append(known).append(")").toString();
    }
}
