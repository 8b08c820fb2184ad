/*
 * Classifies a file extension as "video", "audio", "image" or "other" by looking it up in fixed
 * lowercase extension sets.
 */
package com.selnovan.engine;

import java.util.Locale;
import java.util.Set;

import unnamed.CollectionHelpers;
import unnamed.StringHelpers;

public final class MediaKinds {
   public static final MediaKinds INSTANCE = new MediaKinds();
   private static final Set<String> video;
   private static final Set<String> audio;
   private static final Set<String> image;

   static {
      video = CollectionHelpers.setOf(new String[]{"mkv", "mp4", "m4v", "avi", "mov", "ts", "m2ts", "mts", "wmv", "mpg", "mpeg", "webm", "flv", "3gp", "vob", "ogv", "divx"});
      audio = CollectionHelpers.setOf(new String[]{"mp3", "flac", "aac", "m4a", "ogg", "oga", "opus", "wav", "wma", "aiff", "alac"});
      image = CollectionHelpers.setOf(new String[]{"jpg", "jpeg", "png", "gif", "webp", "bmp"});
   }

   private MediaKinds() {
   }

   public final String of(String ext) {
      // Lowercasing under Locale.ROOT makes the lookup ignore case and the device locale.
      String e = StringHelpers.textAfter(ext, '.', "").toLowerCase(Locale.ROOT);
      // The sets are checked video, then audio, then image, and anything absent from all three,
      // including an empty string, is "other".
      return MediaKinds.video.contains(e) ? "video" : (audio.contains(e) ? "audio" : (image.contains(e) ? "image" : "other"));
   }
}
