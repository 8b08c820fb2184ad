/*
 * Immutable value holding a title's descriptive text, release date, duration, rating, artwork
 * links and video technical data. Equality and hashing cover all thirteen fields in declaration
 * order, so two instances match only if each field matches, and a null matches only a null. Only
 * some fields have getters; the rest appear only through toString, equals and hashCode.
 */
package com.selnovan.engine;

import java.util.List;

import unnamed.HashCombiner;
import kotlin.jvm.internal.Intrinsics;

public final class MovieDetails {
   private final String plot;
   private final String genre;
   private final String cast;
   private final String director;
   private final String releaseDate;
   /**
    * Length in seconds, the same unit as LocalEntry.durationSecs.
    */
   private final Integer durationSecs;
   /**
    * Compared with Double.equals, so NaN matches NaN but 0.0 and -0.0 differ.
    */
   private final Double rating;
   /**
    * Ordered list, so equality needs the same elements in the same order.
    */
   private final List<String> backdrops;
   private final String posterUrl;
   /**
    * Width and height are separate nullable values, so one may be known without the other.
    */
   private final Integer width;
   private final Integer height;
   private final Integer audioChannels;
   private final String videoCodec;

   public MovieDetails(String plot, String genre, String cast, String director, String releaseDate, Integer durationSecs, Double rating, List<String> backdrops, String posterUrl, Integer width, Integer height, Integer audioChannels, String videoCodec) {
      super();
      this.plot = plot;
      this.genre = genre;
      this.cast = cast;
      this.director = director;
      this.releaseDate = releaseDate;
      this.durationSecs = durationSecs;
      this.rating = rating;
      this.backdrops = backdrops;
      this.posterUrl = posterUrl;
      this.width = width;
      this.height = height;
      this.audioChannels = audioChannels;
      this.videoCodec = videoCodec;
   }

   public final String getPlot() {
      return this.plot;
   }

   public final String getGenre() {
      return this.genre;
   }

   public final String getCast() {
      return this.cast;
   }

   public final String getDirector() {
      return this.director;
   }

   public final Integer getDurationSecs() {
      return this.durationSecs;
   }

   public final String getPosterUrl() {
      return this.posterUrl;
   }

   @Override
   public String toString() {
      String plot = this.plot;
      String genre = this.genre;
      String cast = this.cast;
      String director = this.director;
      String releaseDate = this.releaseDate;
      Integer durationSecs = this.durationSecs;
      Double rating = this.rating;
      List<String> backdrops = this.backdrops;
      String posterUrl = this.posterUrl;
      Integer width = this.width;
      Integer height = this.height;
      Integer audioChannels = this.audioChannels;
      String videoCodec = this.videoCodec;
      // Every field, including those without getters, appears in the text in declaration order.
      return "MovieDetails(plot=" + plot + ", genre=" + genre + ", cast=" + cast + ", director=" + director + ", releaseDate=" + releaseDate + ", durationSecs=" + durationSecs + ", rating=" + rating + ", backdrops=" + backdrops + ", posterUrl=" + posterUrl + ", width=" + width + ", height=" + height + ", audioChannels=" + audioChannels + ", videoCodec=" + videoCodec + ")";
   }

   @Override
   public int hashCode() {
      // Starts from plot's hash, or 0 if it is null, then for each later field multiplies the
      // running value by 31 and adds that field's hash, so reordering fields changes the result.
      int result = (this.plot == null ? 0 : this.plot.hashCode()) * 31;
      result = (result + (this.genre == null ? 0 : this.genre.hashCode())) * 31;
      result = (result + (this.cast == null ? 0 : this.cast.hashCode())) * 31;
      result = (result + (this.director == null ? 0 : this.director.hashCode())) * 31;
      result = (result + (this.releaseDate == null ? 0 : this.releaseDate.hashCode())) * 31;
      result = (result + (this.durationSecs == null ? 0 : this.durationSecs.hashCode())) * 31;
      result = (result + (this.rating == null ? 0 : this.rating.hashCode())) * 31;
      // The backdrops list is folded in at its declaration-order position, between rating and
      // posterUrl.
      result = HashCombiner.mixList(this.backdrops, result, 31);
      result = (result + (this.posterUrl == null ? 0 : this.posterUrl.hashCode())) * 31;
      result = (result + (this.width == null ? 0 : this.width.hashCode())) * 31;
      result = (result + (this.height == null ? 0 : this.height.hashCode())) * 31;
      result = (result + (this.audioChannels == null ? 0 : this.audioChannels.hashCode())) * 31;
      // The final field is added without a trailing multiply.
      return result + (this.videoCodec == null ? 0 : this.videoCodec.hashCode());
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MovieDetails)) {
         return false;
      } else {
         MovieDetails details = (MovieDetails)other;
         // Checks run in declaration order and return false at the first mismatch.
         if (!Intrinsics.areEqual(this.plot, details.plot)) {
            return false;
         } else if (!Intrinsics.areEqual(this.genre, details.genre)) {
            return false;
         } else if (!Intrinsics.areEqual(this.cast, details.cast)) {
            return false;
         } else if (!Intrinsics.areEqual(this.director, details.director)) {
            return false;
         } else if (!Intrinsics.areEqual(this.releaseDate, details.releaseDate)) {
            return false;
         } else if (!Intrinsics.areEqual(this.durationSecs, details.durationSecs)) {
            return false;
         } else if (!Intrinsics.areEqual(this.rating, details.rating)) {
            // List equality goes element by element, so the same backdrops in a different order do
            // not match.
            return false;
         } else if (!Intrinsics.areEqual(this.backdrops, details.backdrops)) {
            return false;
         } else if (!Intrinsics.areEqual(this.posterUrl, details.posterUrl)) {
            return false;
         } else if (!Intrinsics.areEqual(this.width, details.width)) {
            return false;
         } else if (!Intrinsics.areEqual(this.height, details.height)) {
            return false;
         } else if (!Intrinsics.areEqual(this.audioChannels, details.audioChannels)) {
            return false;
         } else {
            // Every earlier field has matched by this point, so the result depends on videoCodec
            // alone.
            return Intrinsics.areEqual(this.videoCodec, details.videoCodec);
         }
      }
   }
}
