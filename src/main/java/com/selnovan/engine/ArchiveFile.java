/*
 * Immutable description of one file: name, title, URL, duration in seconds and whether it is
 * video, compared and hashed by all five values.
 */
package com.selnovan.engine;

import kotlin.jvm.internal.Intrinsics;

public final class ArchiveFile {

    private final String name;

    private final String title;

    private final String url;

    /**
     * Whole seconds; it is hashed with Long.hashCode, which folds the high and low 32 bits
     * together.
     */
    private final long durationSecs;

    private final boolean isVideo;

    public ArchiveFile(String name, String title, String url, long durationSecs, boolean isVideo) {
        super();
        this.name = name;
        this.title = title;
        this.url = url;
        this.durationSecs = durationSecs;
        this.isVideo = isVideo;
    }

    public final String getName() { return this.name; }

    public final String getTitle() { return this.title; }

    public final String getUrl() { return this.url; }

    public final long getDurationSecs() { return this.durationSecs; }

    public final boolean isVideo() { return this.isVideo; }

    /**
     * name, title and url are dereferenced directly, so they must be non-null for hashing. They
     * are folded with 31 in the same order that equals checks them.
     */
    public int hashCode() {
        int h = this.name.hashCode();
        h = h * 31 + this.title.hashCode();
        h = h * 31 + this.url.hashCode();
        h = h * 31 + Long.hashCode(this.durationSecs);
        h = h * 31 + Boolean.hashCode(this.isVideo);
        return h;
    }

    public String toString() {
        return "ArchiveFile(name=" + this.name + ", title=" + this.title + ", url=" + this.url + ", durationSecs=" + this.durationSecs + ", isVideo=" + this.isVideo + ")";
    }

    /**
     * Equal only to another ArchiveFile with the same five values; the duration and the boolean
     * are compared by value.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ArchiveFile)) return false;
        ArchiveFile archiveFile = (ArchiveFile) other;
        if (!Intrinsics.areEqual(this.name, archiveFile.name)) return false;
        if (!Intrinsics.areEqual(this.title, archiveFile.title)) return false;
        if (!Intrinsics.areEqual(this.url, archiveFile.url)) return false;
        if (this.durationSecs != archiveFile.durationSecs) return false;
        if (this.isVideo != archiveFile.isVideo) return false;
        return true;
    }
}
