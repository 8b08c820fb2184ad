/*
 * Reads an M3U playlist line by line into a RawCatalog of categories and channels. Each #EXTINF
 * line stores its key="value" attributes and display name as pending state, and the next
 * non-comment, non-empty line consumes that state to build one channel, then clears the attributes
 * so stray lines are skipped. Categories come from the group-title attribute and get sequential
 * ids in first-seen order. The reader is closed both when parsing finishes and when it throws.
 */
package com.selnovan.engine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.io.CloseableKt;

import unnamed.LineSource;
import unnamed.Match;
import unnamed.MatchGroups;
import unnamed.MatchIterator;
import unnamed.MatchSequence;
import unnamed.OneShotSequence;
import unnamed.Sequences;
import unnamed.StringHelpers;
import unnamed.StringNumbers;
import unnamed.TextPattern;

public final class M3uParser {
   public static final M3uParser INSTANCE = new M3uParser();
   // key="value" attributes of an #EXTINF line
   private static final TextPattern attr = new TextPattern("([A-Za-z0-9_-]+)=\"([^\"]*)\"");

   private M3uParser() {
   }

   public final RawCatalog parse(String playlistId, Reader reader) throws IOException {
      LinkedHashMap categories = new LinkedHashMap();
      ArrayList<RawChannel> channels = new ArrayList<>();
      BufferedReader bufferedReader = new BufferedReader(reader);

      try {
         // the reader's lines, readable only once
         Iterator lines = ((OneShotSequence) Sequences.constrainOnce(new LineSource(bufferedReader, (byte) 1))).iterator();
         // Non-null only between an #EXTINF line and the line that uses it, while pendingName
         // keeps its last value until the next #EXTINF.
         Map pendingAttrs = null;
         String pendingName = "";
         int idx = 0;

         while (lines.hasNext()) {
            String line = StringHelpers.trim((String) lines.next()).toString();
            if (StringNumbers.startsWith(line, "#EXTINF", true)) {
               MatchSequence matches = TextPattern.findAll(attr, line);
               pendingAttrs = new LinkedHashMap();
               MatchIterator matchIterator = new MatchIterator(matches);

               while (matchIterator.hasNext()) {
                  Match m = (Match) matchIterator.next();
                  // Keys are lowercased under Locale.ROOT, so GROUP-TITLE and group-title match,
                  // and a repeated key keeps its last value.
                  String key = ((String) ((MatchGroups) m.getGroupValues()).get(1)).toLowerCase(Locale.ROOT);
                  pendingAttrs.put(key, ((MatchGroups) m.getGroupValues()).get(2));
               }

               // display name follows the comma of the #EXTINF line
               pendingName = StringHelpers.trim(StringHelpers.textAfter(line, ',', "")).toString();
               continue;
            }

            // Lines before any #EXTINF, blank lines and other directives are ignored.
            if (line.length() == 0 || StringNumbers.startsWith(line, "#", false) || pendingAttrs == null) {
               continue;
            }

            String groupTitle = (String) pendingAttrs.get("group-title");
            String group;
            if (groupTitle != null) {
               group = StringHelpers.trim(groupTitle).toString();
            } else {
               group = null;
            }

            if (group == null) {
               group = "";
            }

            // A missing, empty or all-whitespace group-title all land in "Uncategorized".
            if (group.length() == 0) {
               group = "Uncategorized";
            }

            Object existing = categories.get(group);
            if (existing == null) {
               // Ids follow first appearance: the first group seen gets "1", the next new group
               // "2", and later channels in a known group reuse its id.
               existing = String.valueOf(categories.size() + 1);
               categories.put(group, existing);
            }

            String catId = (String) existing;
            // idx counts only emitted channels, so it serves as both the channel id and its
            // number, starting at 1.
            ++idx;
            String id = String.valueOf(idx);
            String tvgName = (String) pendingAttrs.get("tvg-name");
            // A blank or absent tvg-name falls back to the #EXTINF display name; for example
            // tvg-name="" with ",Channel A" yields the name "Channel A".
            if (tvgName != null) {
               if (StringHelpers.isBlank(tvgName)) {
                  tvgName = null;
               }

               if (tvgName == null) {
                  tvgName = pendingName;
               }
            } else {
               tvgName = pendingName;
            }

            String name = StringHelpers.trim(tvgName).toString();
            String logoAttr = (String) pendingAttrs.get("tvg-logo");
            String logo = logoAttr != null && !StringHelpers.isBlank(logoAttr) ? logoAttr : null;
            String tvgIdAttr = (String) pendingAttrs.get("tvg-id");
            String tvgId = tvgIdAttr != null && !StringHelpers.isBlank(tvgIdAttr) ? tvgIdAttr : null;
            Integer number = idx;
            // The trimmed URL line itself is stored as the channel's last field.
            channels.add(new RawChannel(playlistId, id, name, logo, tvgId, catId, number, false, false, line));
            pendingAttrs = null;
         }
      } catch (Throwable e) {
         try {
            throw e;
         } finally {
            // closes the reader, keeping e as the primary failure
            CloseableKt.closeFinally(bufferedReader, e);
         }
      }

      bufferedReader.close();
      // The LinkedHashMap keeps insertion order, so categoryList follows the order in which groups
      // first appeared.
      ArrayList<Category> categoryList = new ArrayList<>(categories.size());

      for (Map.Entry entry : (Set<Map.Entry>) categories.entrySet()) {
         String key = (String) entry.getKey();
         String value = (String) entry.getValue();
         categoryList.add(new Category(playlistId, value, key));
      }

      return new RawCatalog(categoryList, channels);
   }
}
