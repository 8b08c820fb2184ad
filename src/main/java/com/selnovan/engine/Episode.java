/*
 * Immutable description of one series episode, compared by all nine fields. Id, title and ext are
 * required and checked in the constructor. Duration, plot, image URL and air date may be null, and
 * equals and hashCode accept null there. Because identity covers every field, two Episodes with
 * the same id but a different title or plot are not equal.
 */
package com.selnovan.engine;

import unnamed.HashAndStringHelpers;
import unnamed.HashCombiner;
import unnamed.RuntimeHelpers;

/** One episode of a series. */
public final class Episode {

    /** Stream extension. */
    private final String ext;

    /** Ordinal within the season. */
    private final int number;

    /** Stream id. */
    private final String id;

    /** Duration in seconds. */
    private final Integer durationSecs;

    /** Air date. */
    private final String airDate;

    /** Season number. */
    private final int season;

    /** Title. */
    private final String title;

    /** Episode image URL. */
    private final String imageUrl;

    /** Plot. */
    private final String plot;

    /**
     * The arguments run id, season, number, title, ext, then the four nullable fields. This
     * differs from the field declaration order, so positional calls must follow this signature.
     */
    public Episode(String id, int season, int number, String title, String ext,
                   Integer durationSecs, String plot, String imageUrl, String airDate) {
        // The null checks fail fast with a NullPointerException naming the field, before any field
        // is assigned.
        if (id == null) throw new NullPointerException("id is null");
        if (title == null) throw new NullPointerException("title is null");
        if (ext == null) throw new NullPointerException("ext is null");
        this.id = id;
        this.season = season;
        this.number = number;
        this.title = title;
        this.ext = ext;
        this.durationSecs = durationSecs;
        this.plot = plot;
        this.imageUrl = imageUrl;
        this.airDate = airDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Episode)) {
            return false;
        }
        Episode episode = (Episode) o;
        // Fields are compared in constructor order, and the first mismatch returns false.
        if (!RuntimeHelpers.areEqual(id, episode.id)) {
            return false;
        }
        if (season != episode.season) {
            return false;
        }
        if (number != episode.number) {
            return false;
        }
        if (!RuntimeHelpers.areEqual(title, episode.title)) {
            return false;
        }
        if (!RuntimeHelpers.areEqual(ext, episode.ext)) {
            return false;
        }
        if (!RuntimeHelpers.areEqual(durationSecs, episode.durationSecs)) {
            return false;
        }
        if (!RuntimeHelpers.areEqual(plot, episode.plot)) {
            return false;
        }
        if (!RuntimeHelpers.areEqual(imageUrl, episode.imageUrl)) {
            return false;
        }
        return RuntimeHelpers.areEqual(airDate, episode.airDate);
    }

    public final String getId() { return id; }
    public final int getSeason() { return season; }
    public final int getNumber() { return number; }
    public final String getTitle() { return title; }
    public final String getExt() { return ext; }
    public final String getImageUrl() { return imageUrl; }
    public final String getAirDate() { return airDate; }
    public final Integer getDurationSecs() { return durationSecs; }

    @Override
    public int hashCode() {
        // Mixes the fields in constructor order with a multiplier of 31. From durationSecs on,
        // each nullable field adds 0 when null, so equal Episodes still hash alike.
        int result = id.hashCode() * 31;
        result = HashAndStringHelpers.mixInt(season, result, 31);
        result = HashAndStringHelpers.mixInt(number, result, 31);
        result = HashAndStringHelpers.mixString(title, result, 31);
        result = HashAndStringHelpers.mixString(ext, result, 31);
        result = (result + (durationSecs == null ? 0 : durationSecs.hashCode())) * 31;
        result = (result + (plot == null ? 0 : plot.hashCode())) * 31;
        result = (result + (imageUrl == null ? 0 : imageUrl.hashCode())) * 31;
        return result + (airDate != null ? airDate.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints every field in constructor order. A missing duration is appended by StringBuilder
        // and so shows as null.
        StringBuilder builder = new StringBuilder("Episode(id=");
        builder.append(id);
        builder.append(", season=");
        builder.append(season);
        builder.append(", number=");
        builder.append(number);
        builder.append(", title=");
        builder.append(title);
        builder.append(", ext=");
        builder.append(ext);
        builder.append(", durationSecs=");
        builder.append(durationSecs);
        builder.append(", plot=");
        HashCombiner.appendAll(builder, plot, ", imageUrl=", imageUrl, ", airDate=");
        return HashCombiner.appendAndBuild(builder, airDate, ")");
    }
}
