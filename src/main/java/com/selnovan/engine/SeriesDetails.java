/*
 * Immutable description of a series: its title, free-text fields, an optional rating and poster,
 * backdrop images and a list of seasons. The constructor null-checks title, backdrops and seasons;
 * every other field may be null. getAllEpisodes flattens the seasons into one new list. equals,
 * hashCode and toString each cover all ten fields in declaration order.
 */
package com.selnovan.engine;

import java.util.ArrayList;
import java.util.List;

import unnamed.HashAndStringHelpers;
import unnamed.HashCombiner;
import unnamed.k00;
import kotlin.jvm.internal.Intrinsics;

public final class SeriesDetails {
    private final List<String> backdrops;
    private final String cast;
    private final String director;
    private final String genre;
    private final String plot;
    private final String posterUrl;
    private final Double rating;
    private final String releaseDate;
    private final List<Season> seasons;
    private final String title;

    public SeriesDetails(String title, String plot, String genre, String cast, String director, String releaseDate, Double rating, String posterUrl, List<String> backdrops, List<Season> seasons) {
        // Dereferencing these three arguments makes a null one fail with NullPointerException
        // before any field is assigned.
        title.getClass();
        backdrops.getClass();
        seasons.getClass();
        this.title = title;
        this.plot = plot;
        this.genre = genre;
        this.cast = cast;
        this.director = director;
        this.releaseDate = releaseDate;
        this.rating = rating;
        this.posterUrl = posterUrl;
        this.backdrops = backdrops;
        this.seasons = seasons;
    }

    public final String getGenre() {
        return this.genre;
    }

    public final String getPlot() {
        return this.plot;
    }

    public final String getPosterUrl() {
        return this.posterUrl;
    }

    public final List<Season> getSeasons() {
        return this.seasons;
    }

    /**
     * Builds a fresh ArrayList on every call and hands it to k00.e0 together with each season's
     * episode list, in season order, so an empty seasons list returns an empty list.
     */
    public final List<Episode> getAllEpisodes() {
        Iterable<Season> iterable = this.seasons;
        ArrayList arrayList = new ArrayList();
        for (Season season : iterable) {
            k00.e0(season.getEpisodes(), arrayList);
        }
        return arrayList;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SeriesDetails)) {
            return false;
        }
        SeriesDetails seriesDetails = (SeriesDetails) object;
        if (!Intrinsics.areEqual(this.title, seriesDetails.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.plot, seriesDetails.plot)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.genre, seriesDetails.genre)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cast, seriesDetails.cast)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.director, seriesDetails.director)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.releaseDate, seriesDetails.releaseDate)) {
            return false;
        }
        // Intrinsics.areEqual on boxed Doubles uses Double.equals, so two NaN ratings count as
        // equal while 0.0 and -0.0 do not.
        if (!Intrinsics.areEqual(this.rating, seriesDetails.rating)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.posterUrl, seriesDetails.posterUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.backdrops, seriesDetails.backdrops)) {
            return false;
        }
        return Intrinsics.areEqual(this.seasons, seriesDetails.seasons);
    }

    @Override
    public int hashCode() {
        // The constructor guarantees title is non-null, so it is hashed directly; each nullable
        // field below adds 0 when null.
        int hashCode = this.title.hashCode() * 31;
        String plot = this.plot;
        int i = 0;
        int hashCode2 = (hashCode + (plot == null ? 0 : plot.hashCode())) * 31;
        String genre = this.genre;
        int hashCode3 = (hashCode2 + (genre == null ? 0 : genre.hashCode())) * 31;
        String cast = this.cast;
        int hashCode4 = (hashCode3 + (cast == null ? 0 : cast.hashCode())) * 31;
        String director = this.director;
        int hashCode5 = (hashCode4 + (director == null ? 0 : director.hashCode())) * 31;
        String releaseDate = this.releaseDate;
        int hashCode6 = (hashCode5 + (releaseDate == null ? 0 : releaseDate.hashCode())) * 31;
        Double rating = this.rating;
        int hashCode7 = (hashCode6 + (rating == null ? 0 : rating.hashCode())) * 31;
        String posterUrl = this.posterUrl;
        if (posterUrl != null) {
            i = posterUrl.hashCode();
        }
        // backdrops and seasons are folded in last, matching the order equals compares them, so
        // equal objects hash alike.
        return this.seasons.hashCode() + HashAndStringHelpers.e(this.backdrops, (hashCode7 + i) * 31, 31);
    }

    @Override
    public String toString() {
        String title = this.title;
        String plot = this.plot;
        String genre = this.genre;
        String cast = this.cast;
        String director = this.director;
        String releaseDate = this.releaseDate;
        Double rating = this.rating;
        String posterUrl = this.posterUrl;
        List<String> backdrops = this.backdrops;
        List<Season> seasons = this.seasons;
        StringBuilder builder = HashCombiner.k("SeriesDetails(title=", title, ", plot=", plot, ", genre=");
        HashCombiner.y(builder, genre, ", cast=", cast, ", director=");
        HashCombiner.y(builder, director, ", releaseDate=", releaseDate, ", rating=");
        // rating, posterUrl, backdrops and seasons are appended directly, so a null rating or
        // poster prints as the text null.
        builder.append(rating);
        builder.append(", posterUrl=");
        builder.append(posterUrl);
        builder.append(", backdrops=");
        builder.append(backdrops);
        builder.append(", seasons=");
        builder.append(seasons);
        builder.append(")");
        return builder.toString();
    }
}
