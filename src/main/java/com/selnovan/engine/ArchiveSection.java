/*
 * Immutable description of a browsable section: a key, display label, note, query text and a flag
 * for whether it holds audio, compared and hashed by all five values.
 */
package com.selnovan.engine;

import kotlin.jvm.internal.Intrinsics;

public final class ArchiveSection {

    private final String key;

    private final String label;

    private final String note;

    /**
     * Held as given; this class neither builds nor checks the query.
     */
    private final String query;

    private final boolean audio;

    public ArchiveSection(String key, String label, String note, String query, boolean audio) {
        super();
        this.key = key;
        this.label = label;
        this.note = note;
        this.query = query;
        this.audio = audio;
    }

    public final String getKey() { return this.key; }

    public final String getLabel() { return this.label; }

    public final String getNote() { return this.note; }

    public final String getQuery() { return this.query; }

    public final boolean getAudio() { return this.audio; }

    /**
     * key, label, note and query are dereferenced without null checks, so they must be non-null.
     * They are folded with 31 in the same field order that equals uses.
     */
    public int hashCode() {
        int h = this.key.hashCode();
        h = h * 31 + this.label.hashCode();
        h = h * 31 + this.note.hashCode();
        h = h * 31 + this.query.hashCode();
        h = h * 31 + Boolean.hashCode(this.audio);
        return h;
    }

    public String toString() {
        return "ArchiveSection(key=" + this.key + ", label=" + this.label + ", note=" + this.note + ", query=" + this.query + ", audio=" + this.audio + ")";
    }

    /**
     * Two sections are equal only when every string and the audio flag match.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ArchiveSection)) return false;
        ArchiveSection archiveSection = (ArchiveSection) other;
        if (!Intrinsics.areEqual(this.key, archiveSection.key)) return false;
        if (!Intrinsics.areEqual(this.label, archiveSection.label)) return false;
        if (!Intrinsics.areEqual(this.note, archiveSection.note)) return false;
        if (!Intrinsics.areEqual(this.query, archiveSection.query)) return false;
        if (this.audio != archiveSection.audio) return false;
        return true;
    }
}
