/*
 * Value object for one playable video: identity fields, display text, season and episode numbers,
 * a duration hint and a url. toProgress turns it into a WatchProgress snapshot at a given
 * position, and the Companion builds provider-scoped keys for movies and episodes. Equality and
 * hashing cover all thirteen fields.
 */
package com.selnovan.mobile;

import com.selnovan.engine.WatchProgress;
import kotlin.jvm.internal.Intrinsics;

/** A video to play: carries enough identity to save and restore the watched spot later. */
public final class WatchTarget {

   /**
    * Copied as-is into WatchProgress by toProgress. equals and hashCode treat it like every other
    * field, not as the sole identity.
    */
   private final String key;
   private final String title;
   private final String subtitle;
   /**
    * The only reference field allowed to be null. The constructor skips its check, and hashCode
    * maps null to 0.
    */
   private final String posterUrl;
   private final String kind;
   private final String providerId;
   private final String id;
   private final String ext;
   private final String seriesId;
   /**
    * Season and episode are stored without validation, so zero or negative values pass to
    * WatchProgress unchanged.
    */
   private final int season;
   private final int episode;
   /**
    * Used by toProgress only when the player's duration is 0 or negative.
    */
   private final long durationHintMs;
   private final String url;
    public static final Companion Companion = new Companion();

   public WatchTarget(
           String key,
           String title,
           String subtitle,
           String posterUrl,
           String kind,
           String providerId,
           String id,
           String ext,
           String seriesId,
           int season,
           int episode,
           long durationHintMs,
           String url
   ) {
      // Each of these nine arguments throws NullPointerException when null, so only posterUrl may
      // be missing.
      key.getClass();
      title.getClass();
      subtitle.getClass();
      kind.getClass();
      providerId.getClass();
      id.getClass();
      ext.getClass();
      seriesId.getClass();
      url.getClass();
      this.key = key;
      this.title = title;
      this.subtitle = subtitle;
      this.posterUrl = posterUrl;
      this.kind = kind;
      this.providerId = providerId;
      this.id = id;
      this.ext = ext;
      this.seriesId = seriesId;
      this.season = season;
      this.episode = episode;
      this.durationHintMs = durationHintMs;
      this.url = url;
   }

   /** Without a direct URL (the player builds it from the provider). */
   public WatchTarget(String key, String title, String subtitle, String posterUrl, String kind, String providerId,
           String id, String ext, String seriesId, int season, int episode, long durationHintMs) {
      // Delegates with an empty url, so getUrl never returns null.
      this(key, title, subtitle, posterUrl, kind, providerId, id, ext, seriesId, season, episode, durationHintMs, "");
   }

   public final String getKey() {
      return this.key;
   }

   public final String getTitle() {
      return this.title;
   }

   public final String getSubtitle() {
      return this.subtitle;
   }

   public final String getPosterUrl() {
      return this.posterUrl;
   }

   public final String getKind() {
      return this.kind;
   }

   public final String getProviderId() {
      return this.providerId;
   }

   public final String getId() {
      return this.id;
   }

   public final String getExt() {
      return this.ext;
   }

   public final String getSeriesId() {
      return this.seriesId;
   }

   public final int getSeason() {
      return this.season;
   }

   public final int getEpisode() {
      return this.episode;
   }

   public final long getDurationHintMs() {
      return this.durationHintMs;
   }

   public final String getUrl() {
      return this.url;
   }

   public final WatchProgress toProgress(long positionMs, long durationMs, long updatedAt) {
      // Boxing lets null mark an unusable duration. Example: durationMs 0 with a hint of 5400000
      // stores 5400000, while durationMs 3600000 stores 3600000 whatever the hint.
      Long duration = durationMs;
      if (durationMs <= 0L) {
         duration = null;
      }

      // fall back to the hint when the player reports no duration
      long effectiveDuration = duration != null ? duration : this.durationHintMs;

      // positionMs and updatedAt are passed through unchecked, so a position past the duration is
      // kept as it is.
      return new WatchProgress(this.key, this.title, this.subtitle, this.posterUrl, this.kind, this.providerId, this.id, this.ext, this.seriesId, this.season, this.episode, positionMs, effectiveDuration, updatedAt, this.url);
   }

    @Override
    public String toString() {
        return "WatchTarget(key=" + key + ", title=" + title + ", subtitle=" + subtitle + ", posterUrl=" + posterUrl + ", kind=" + kind + ", providerId=" + providerId + ", id=" + id + ", ext=" + ext + ", seriesId=" + seriesId + ", season=" + season + ", episode=" + episode + ", durationHintMs=" + durationHintMs + ", url=" + url + ")";
    }

    @Override
    public int hashCode() {
        // A 31-multiplier fold over the same thirteen fields that equals compares, in the same
        // order, so equal targets get equal hashes.
        int result = key.hashCode();
        result = result * 31 + title.hashCode();
        result = result * 31 + subtitle.hashCode();
        result = result * 31 + (posterUrl == null ? 0 : posterUrl.hashCode());
        result = result * 31 + kind.hashCode();
        result = result * 31 + providerId.hashCode();
        result = result * 31 + id.hashCode();
        result = result * 31 + ext.hashCode();
        result = result * 31 + seriesId.hashCode();
        result = result * 31 + Integer.hashCode(season);
        result = result * 31 + Integer.hashCode(episode);
        result = result * 31 + Long.hashCode(durationHintMs);
        result = result * 31 + url.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Any object that is not a WatchTarget, including null, gives false.
        if (!(o instanceof WatchTarget)) return false;
        WatchTarget other = (WatchTarget) o;
        if (!Intrinsics.areEqual(this.key, other.key)) return false;
        if (!Intrinsics.areEqual(this.title, other.title)) return false;
        if (!Intrinsics.areEqual(this.subtitle, other.subtitle)) return false;
        if (!Intrinsics.areEqual(this.posterUrl, other.posterUrl)) return false;
        if (!Intrinsics.areEqual(this.kind, other.kind)) return false;
        if (!Intrinsics.areEqual(this.providerId, other.providerId)) return false;
        if (!Intrinsics.areEqual(this.id, other.id)) return false;
        if (!Intrinsics.areEqual(this.ext, other.ext)) return false;
        if (!Intrinsics.areEqual(this.seriesId, other.seriesId)) return false;
        if (this.season != other.season) return false;
        if (this.episode != other.episode) return false;
        if (this.durationHintMs != other.durationHintMs) return false;
        if (!Intrinsics.areEqual(this.url, other.url)) return false;
        return true;
    }

    /** Kotlin callers' static form of {@link Companion#episodeKey}. */
    public static String episodeKey(String providerId, String id) {
        // Gives the same result as Companion.episodeKey, reachable without naming Companion.
        return Companion.episodeKey(providerId, id);
    }

    public static final class Companion {
        private Companion() {
        }

       /**
        * Example: providerId "p1" and id "42" give "p1:movie:42". A null argument throws
        * NullPointerException.
        */
       public final String movieKey(String providerId, String id) {
          providerId.getClass();
          id.getClass();
          return providerId + ":movie:" + id;
       }

       /**
        * Same shape with "episode" in the middle: "p1" and "42" give "p1:episode:42", so for one
        * id this differs from the movie key.
        */
       public final String episodeKey(String providerId, String id) {
          providerId.getClass();
          id.getClass();
          return providerId + ":episode:" + id;
       }
    }
}
