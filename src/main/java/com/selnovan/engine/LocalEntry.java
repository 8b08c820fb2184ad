/*
 * Immutable value describing one listed item, either a folder or a playable entry, with optional
 * link, type, size, duration, thumbnail and child-count details. Equality and hashing both run
 * over all ten fields, so two entries match only when every field matches. The mask constructor
 * lets callers omit the optional values, substituting null or the "other" media label, which is
 * the same fallback MediaKinds.of returns.
 */
package com.selnovan.engine;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.HashCombiner;
import kotlin.jvm.internal.Intrinsics;

public final class LocalEntry {
   private final String id;
   private final String title;
   private final boolean isFolder;
   private final String url;
   private final String mime;
   private final Long sizeBytes;
   private final Integer durationSecs;
   private final String thumbUrl;
   /**
    * Media category label; the defaulting constructor fills in "other" when this value is omitted.
    */
   private final String media;
   /**
    * Nullable count; null hashes as 0 and compares equal only to another null.
    */
   private final Integer childCount;

   public LocalEntry(String id, String title, boolean isFolder, String url, String mime, Long sizeBytes, Integer durationSecs, String thumbUrl, String media, Integer childCount) {
      super();
      this.id = id;
      this.title = title;
      this.isFolder = isFolder;
      this.url = url;
      this.mime = mime;
      this.sizeBytes = sizeBytes;
      this.durationSecs = durationSecs;
      this.thumbUrl = thumbUrl;
      this.media = media;
      this.childCount = childCount;
   }

   // Uses the default value for every parameter whose bit is set in mask.
   public LocalEntry(String id, String title, boolean isFolder, String url, String mime, Long sizeBytes, Integer durationSecs, String thumbUrl, String media, Integer childCount, int mask, DefaultConstructorMarker marker) {
      // Bits 8 through 512 map in order to url, mime, sizeBytes, durationSecs, thumbUrl, media and
      // childCount, while id, title and isFolder are always taken as given; for example mask 8 |
      // 256 = 264 replaces url with null and media with "other" and keeps everything else.
      this(id, title, isFolder, (mask & 8) != 0 ? null : url, (mask & 16) != 0 ? null : mime, (mask & 32) != 0 ? null : sizeBytes, (mask & 64) != 0 ? null : durationSecs, (mask & 128) != 0 ? null : thumbUrl, (mask & 256) != 0 ? "other" : media, (mask & 512) != 0 ? null : childCount);
   }

   public final String getId() {
      return this.id;
   }

   public final String getTitle() {
      return this.title;
   }

   public final boolean isFolder() {
      return this.isFolder;
   }

   public final String getUrl() {
      return this.url;
   }

   public final Integer getDurationSecs() {
      return this.durationSecs;
   }

   public final String getThumbUrl() {
      return this.thumbUrl;
   }

   public final String getMedia() {
      return this.media;
   }

   public final Integer getChildCount() {
      return this.childCount;
   }

   @Override
   public String toString() {
      return "LocalEntry(id=" + this.id + ", title=" + this.title + ", isFolder=" + this.isFolder + ", url=" + this.url + ", mime=" + this.mime + ", sizeBytes=" + this.sizeBytes + ", durationSecs=" + this.durationSecs + ", thumbUrl=" + this.thumbUrl + ", media=" + this.media + ", childCount=" + this.childCount + ")";
   }

   @Override
   public int hashCode() {
      // id is dereferenced without a null check, so hashing needs a non-null id; the running value
      // is multiplied by 31 before each next field is added, so field order changes the result.
      int result = this.id.hashCode() * 31;
      result = HashCombiner.mixBoolean(HashCombiner.mixString(this.title, result, 31), 31, this.isFolder);
      // A null optional field contributes 0 before the multiply, in line with equals, which treats
      // two nulls as equal.
      result = (result + (this.url == null ? 0 : this.url.hashCode())) * 31;
      result = (result + (this.mime == null ? 0 : this.mime.hashCode())) * 31;
      result = (result + (this.sizeBytes == null ? 0 : this.sizeBytes.hashCode())) * 31;
      result = (result + (this.durationSecs == null ? 0 : this.durationSecs.hashCode())) * 31;
      result = (result + (this.thumbUrl == null ? 0 : this.thumbUrl.hashCode())) * 31;
      result = HashCombiner.mixString(this.media, result, 31);
      // The last field is added without a final multiply by 31.
      return result + (this.childCount == null ? 0 : this.childCount.hashCode());
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LocalEntry)) {
         return false;
      } else {
         LocalEntry entry = (LocalEntry)other;
         // Intrinsics.areEqual is null-safe, so two null optional fields compare equal; the checks
         // stop at the first differing field.
         if (!Intrinsics.areEqual(this.id, entry.id)) {
            return false;
         } else if (!Intrinsics.areEqual(this.title, entry.title)) {
            return false;
         } else if (this.isFolder != entry.isFolder) {
            return false;
         } else if (!Intrinsics.areEqual(this.url, entry.url)) {
            return false;
         } else if (!Intrinsics.areEqual(this.mime, entry.mime)) {
            return false;
         } else if (!Intrinsics.areEqual(this.sizeBytes, entry.sizeBytes)) {
            return false;
         } else if (!Intrinsics.areEqual(this.durationSecs, entry.durationSecs)) {
            return false;
         } else if (!Intrinsics.areEqual(this.thumbUrl, entry.thumbUrl)) {
            return false;
         } else if (!Intrinsics.areEqual(this.media, entry.media)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.childCount, entry.childCount);
         }
      }
   }
}
