/*
 * An immutable value pairing a numeric PIN id with its code, compared and hashed on both fields.
 */
package com.selnovan.engine;

import kotlin.jvm.internal.Intrinsics;

/** A Plex PIN: its id and code. */
public final class PlexPin {

    private final long id;
    private final String code;

    public PlexPin(long id, String code) {
        this.id = id;
        this.code = code;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PlexPin)) return false;
        PlexPin pin = (PlexPin) other;
        // Ids are compared by value first, then codes with null-tolerant equality.
        if (this.id != pin.id) return false;
        if (!Intrinsics.areEqual(this.code, pin.code)) return false;
        return true;
    }

    public final String getCode() {
        return code;
    }

    public final long getId() {
        return id;
    }

    @Override
    public int hashCode() {
        // Mixes the id's Long hash, times 31, with the code's hash, so equal pins hash alike.
        int result = Long.hashCode(id) * 31;
        result += code.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "PlexPin(id=" + id + ", code=" + code + ")";
    }
}
