/*
 * Value record for one podcast episode: id, title, media URL, duration, a published text with a
 * separate millisecond value, and notes. Equality and hashing cover all seven fields, and a second
 * constructor fills defaults for the last four arguments from a bit mask.
 */
package com.selnovan.engine;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.HashAndStringHelpers;
import unnamed.HashCombiner;
import unnamed.RuntimeHelpers;

public final class PodcastEpisode {
    private final String id;
    private final String title;
    private final String url;
    private final long durationSecs;
    private final String published;
    private final String notes;
    /**
     * Kept apart from the published string; nothing in this class derives one from the other.
     */
    private final long publishedMs;

    public PodcastEpisode(String id, String title, String url, long durationSecs, String published, String notes, long publishedMs) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.durationSecs = durationSecs;
        this.published = published;
        this.notes = notes;
        this.publishedMs = publishedMs;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PodcastEpisode)) {
            return false;
        }
        PodcastEpisode podcastEpisode = (PodcastEpisode) other;
        // The two long fields compare with ==; the strings go through RuntimeHelpers.areEqual.
        return RuntimeHelpers.areEqual(this.id, podcastEpisode.id) && RuntimeHelpers.areEqual(this.title, podcastEpisode.title) && RuntimeHelpers.areEqual(this.url, podcastEpisode.url) && this.durationSecs == podcastEpisode.durationSecs && RuntimeHelpers.areEqual(this.published, podcastEpisode.published) && RuntimeHelpers.areEqual(this.notes, podcastEpisode.notes) && this.publishedMs == podcastEpisode.publishedMs;
    }

    public final long getDurationSecs() {
        return this.durationSecs;
    }

    public final String getId() {
        return this.id;
    }

    public final String getPublished() {
        return this.published;
    }

    public final long getPublishedMs() {
        return this.publishedMs;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public int hashCode() {
        // Folds id, title, url, durationSecs, published and notes through HashCombiner with 31,
        // then adds the long hash of publishedMs; id.hashCode() is called directly, so id must be
        // non-null.
        return Long.hashCode(this.publishedMs) + HashCombiner.combine(this.notes, HashCombiner.combine(this.published, HashAndStringHelpers.combineLong(HashCombiner.combine(this.url, HashCombiner.combine(this.title, this.id.hashCode() * 31, 31), 31), 31, this.durationSecs), 31), 31);
    }

    @Override
    public String toString() {
        String id = this.id;
        String title = this.title;
        String url = this.url;
        long durationSecs = this.durationSecs;
        String published = this.published;
        String notes = this.notes;
        long publishedMs = this.publishedMs;
        // Produces PodcastEpisode(id=…, title=…, url=…, durationSecs=…, published=…, notes=…,
        // publishedMs=…) in field order.
        StringBuilder builder = HashAndStringHelpers.startBuilder("PodcastEpisode(id=", id, ", title=", title, ", url=");
        builder.append(url);
        builder.append(", durationSecs=");
        builder.append(durationSecs);
        HashAndStringHelpers.appendAll(builder, ", published=", published, ", notes=", notes);
        builder.append(", publishedMs=");
        builder.append(publishedMs);
        builder.append(")");
        return builder.toString();
    }

    // Bits of defaults select which trailing arguments fall back to their default values.
    public PodcastEpisode(String id, String title, String url, long durationSecs, String published, String notes, long publishedMs, int defaults, DefaultConstructorMarker marker) {
        // Bits 8, 16, 32 and 64 map to durationSecs, published, notes and publishedMs, whose
        // defaults are 0, "", "" and 0; id, title and url have no default. Example: defaults = 24
        // sets durationSecs to 0 and published to "", while notes and publishedMs keep their
        // passed values.
        this(id, title, url, (defaults & 8) != 0 ? 0L : durationSecs, (defaults & 16) != 0 ? "" : published, (defaults & 32) != 0 ? "" : notes, (defaults & 64) != 0 ? 0L : publishedMs);
    }
}
