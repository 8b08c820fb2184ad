/*
 * An immutable value naming a Plex server and its URI, with equality, hashing and text form all
 * built from the two fields.
 */
package com.selnovan.engine;

import unnamed.HashCombiner;
import kotlin.jvm.internal.Intrinsics;

/** A Plex server: its name and URI. */
public final class PlexServer {

    private final String name;
    private final String uri;

    public PlexServer(String name, String uri) {
        this.name = name;
        this.uri = uri;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PlexServer)) return false;
        PlexServer server = (PlexServer) other;
        // Name is compared before URI, and either may be null here.
        if (!Intrinsics.areEqual(this.name, server.name)) return false;
        if (!Intrinsics.areEqual(this.uri, server.uri)) return false;
        return true;
    }

    public final String getName() {
        return name;
    }

    public final String getUri() {
        return uri;
    }

    @Override
    public int hashCode() {
        // 31 times the name hash plus the URI hash; both fields are dereferenced, so hashing needs
        // non-null values.
        int result = name.hashCode() * 31;
        result += uri.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return HashCombiner.concatAll("PlexServer(name=", name, ", uri=", uri, ")");
    }
}
