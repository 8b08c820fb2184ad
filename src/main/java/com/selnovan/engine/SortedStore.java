/*
 * Caches a catalog of categories and channels in a binary file and reads it back only when the
 * file's header matches the caller's key and source stamp. write first serializes the body into
 * memory, numbering every string and country in insertion-ordered tables through stringIndex and
 * countryIndex. It then writes the header, the string table, the country table and the body to a
 * temporary file, which is renamed over the target. read parses the same layout in the same order
 * and turns stored indexes back into objects through three lookup helpers, where a negative index
 * means null. A read failure other than running out of memory deletes the cache file and returns
 * null.
 */
package com.selnovan.engine;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;

import kotlin.enums.EnumEntries;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.HashAndStringHelpers;
import unnamed.HashCombiner;

public final class SortedStore {
  /**
   * The class has no instance fields, so all state lives in the cache file and in the locals of
   * read and write.
   */
  public static final SortedStore INSTANCE = new SortedStore();

  private SortedStore() {}

  /**
   * Maps a stored country index back to the array that read built; any negative value, such as the
   * -1 written for a null country, gives null.
   */
  private static final Country read$lambda$0$c(Country[] $countries, int i) {
    return i < 0 ? null : $countries[i];
  }

  /**
   * Qualities are stored by ordinal, and write stores -1 for a missing quality, which this helper
   * turns back into null.
   */
  private static final Quality read$lambda$0$q(EnumEntries $qualities, int i) {
    return i < 0 ? null : (Quality) $qualities.get(i);
  }

  /**
   * An index past the end of the string table throws, and read's catch handles that as a corrupt
   * file.
   */
  private static final String read$lambda$0$s(String[] $strings, int i) {
    return i < 0 ? null : $strings[i];
  }

  // Returns the table index of the country, adding it when new; -1 for null.
  private static final int countryIndex(LinkedHashMap<Country, Integer> $this$countryIndex, Country c) {
    if (c == null) {
      return -1;
    }
    Integer value = $this$countryIndex.get(c);
    if (value == null) {
      // The next index equals the current size, so indexes run 0, 1, 2 in first-seen order, and
      // the map's iteration order matches them; for example, the third distinct country gets index
      // 2.
      int index = $this$countryIndex.size();
      value = Integer.valueOf(index);
      $this$countryIndex.put(c, value);
    }
    return value.intValue();
  }

  // Returns the table index of the string, adding it when new; -1 for null.
  private static final int stringIndex(LinkedHashMap<String, Integer> $this$stringIndex, String s) {
    if (s == null) {
      return -1;
    }
    Integer value = $this$stringIndex.get(s);
    if (value == null) {
      // With "a" and "b" already stored, a new "c" gets 2, while a repeated "a" returns 0 and does
      // not grow the table.
      int index = $this$stringIndex.size();
      value = Integer.valueOf(index);
      $this$stringIndex.put(s, value);
    }
    return value.intValue();
  }

  /**
   * Returns null when the file is absent, when its header does not match or when reading fails;
   * otherwise it rebuilds every field in exactly the order write emits them.
   */
  public final SortedCatalog read(File file, String key, Stamp stamp) {
    if (!file.exists()) {
      return null;
    }
    try {
      DataInputStream input = new DataInputStream(new BufferedInputStream(new FileInputStream(file), 65536));
      Throwable error = null;
      try {
        // Header: magic number, key and source stamp must all match.
        if (input.readInt() != 1448299569 || !Intrinsics.areEqual(input.readUTF(), key)) {
          return null;
        }
        // Both stamp values must equal the caller's, so a source fetched at another time or with
        // another size makes the cache miss.
        if (input.readLong() != stamp.getFetchedAtMs() || input.readLong() != stamp.getSizeBytes()) {
          return null;
        }
        // The string table comes first because every later string field is an int index into it.
        int stringCount = input.readInt();
        String[] strings = new String[stringCount];
        for (int i = 0; i < stringCount; i++) {
          strings[i] = input.readUTF();
        }
        int countryCount = input.readInt();
        Country[] countries = new Country[countryCount];
        for (int i = 0; i < countryCount; i++) {
          // iso2 is always present as a UTF string, written empty when absent, and the boolean
          // after it says whether it was really set.
          String code = Objects.requireNonNull(input.readUTF());
          String name = Objects.requireNonNull(input.readUTF());
          String iso2 = input.readUTF();
          if (!input.readBoolean()) {
            iso2 = null;
          }
          // Java evaluates arguments left to right, so the first readBoolean is the region flag
          // and the second the known flag, in the order write emits them.
          countries[i] = new Country(code, name, iso2, input.readBoolean(), input.readBoolean());
        }
        // Enum values are stored as ordinals, so reordering the ContentType or Quality constants
        // changes what existing cache files decode to.
        EnumEntries contentTypes = ContentType.getEntries();
        EnumEntries qualities = Quality.getEntries();
        int categoryCount = input.readInt();
        ArrayList categories = new ArrayList(categoryCount);
        for (int i = 0; i < categoryCount; i++) {
          String providerId = read$lambda$0$s(strings, input.readInt());
          Objects.requireNonNull(providerId);
          String id = read$lambda$0$s(strings, input.readInt());
          Objects.requireNonNull(id);
          String rawName = read$lambda$0$s(strings, input.readInt());
          Objects.requireNonNull(rawName);
          String name = read$lambda$0$s(strings, input.readInt());
          Objects.requireNonNull(name);
          String variant = read$lambda$0$s(strings, input.readInt());
          Objects.requireNonNull(variant);
          Country country = read$lambda$0$c(countries, input.readInt());
          // Content type is required here; a negative byte makes get throw, which read treats as a
          // corrupt file.
          ContentType contentType = (ContentType) contentTypes.get(input.readByte());
          // readByte is signed, so the -1 that writeByte stored as 0xFF comes back as -1 and
          // becomes a null quality.
          Quality quality = read$lambda$0$q(qualities, input.readByte());
          // Tags are string-table indexes, and a repeated index collapses into one entry of the
          // set.
          HashSet tags = new HashSet();
          short tagCount = input.readShort();
          for (short s = 0; s < tagCount; s = (short) (s + 1)) {
            String tag = read$lambda$0$s(strings, input.readInt());
            Objects.requireNonNull(tag);
            tags.add(tag);
          }
          // The trailing int is the category's channel count, read last because write emits it
          // after the tags.
          categories.add(new SortedCategory(providerId, id, rawName, name, variant, country, contentType, quality, tags, input.readInt()));
        }
        int channelCount = input.readInt();
        ArrayList channels = new ArrayList(channelCount);
        for (int i = 0; i < channelCount; i++) {
          String providerId = read$lambda$0$s(strings, input.readInt());
          Objects.requireNonNull(providerId);
          String streamId = read$lambda$0$s(strings, input.readInt());
          Objects.requireNonNull(streamId);
          String rawName = read$lambda$0$s(strings, input.readInt());
          Objects.requireNonNull(rawName);
          String name = read$lambda$0$s(strings, input.readInt());
          Objects.requireNonNull(name);
          Country country = read$lambda$0$c(countries, input.readInt());
          // Channel records hold quality before content type, the reverse of category records, and
          // this order must match write.
          Quality quality = read$lambda$0$q(qualities, input.readByte());
          ContentType contentType = (ContentType) contentTypes.get(input.readByte());
          HashSet tags = new HashSet();
          short tagCount = input.readShort();
          for (short s = 0; s < tagCount; s = (short) (s + 1)) {
            String tag = read$lambda$0$s(strings, input.readInt());
            Objects.requireNonNull(tag);
            tags.add(tag);
          }
          // Bit flags: event, placeholder, adult, archive.
          int flags = input.readByte();
          String categoryId = read$lambda$0$s(strings, input.readInt());
          String categoryName = read$lambda$0$s(strings, input.readInt());
          Objects.requireNonNull(categoryName);
          String iconUrl = read$lambda$0$s(strings, input.readInt());
          String epgId = read$lambda$0$s(strings, input.readInt());
          // Integer.MIN_VALUE is the value write stores for a missing channel number, so it can
          // never be a real channel number.
          Integer number = Integer.valueOf(input.readInt());
          if (number.intValue() == Integer.MIN_VALUE) {
            number = null;
          }
          // The final string index is the direct URL; categoryId, iconUrl, epgId and the direct
          // URL may be null, while categoryName must not. The last argument is always an empty
          // list because nothing for it is stored.
          channels.add(new SortedChannel(providerId, streamId, rawName, name, country, quality, contentType, tags, (flags & 1) != 0, (flags & 2) != 0, categoryId, categoryName, iconUrl, epgId, number, (flags & 4) != 0, (flags & 8) != 0, read$lambda$0$s(strings, input.readInt()), java.util.Collections.emptyList()));
        }
        return new SortedCatalog(categories, channels);
      } catch (Throwable thrown) {
        error = thrown;
        throw thrown;
      } finally {
        // closeFinally closes the stream; if the body threw, that error stays primary and a close
        // failure is added as suppressed.
        CloseableKt.closeFinally(input, error);
      }
    } catch (Exception e) {
      // A truncated file (EOFException) or a bad index lands here; the file is deleted, so the
      // next read returns null at the exists check.
      file.delete();
      return null;
    } catch (OutOfMemoryError e) {
      // Running out of memory, for example on a huge table count, returns null but keeps the file.
      return null;
    }
  }

  /**
   * Writes to a temporary file next to the target and replaces the target only after the whole
   * stream has closed without error. Exceptions and OutOfMemoryError are caught here, and the
   * temporary file is removed.
   */
  public final void write(File file, String key, Stamp stamp, SortedCatalog sortedCatalog) {
    File tempFile = new File(file.getParentFile(), HashCombiner.withSuffix(file.getName(), ".tmp"));
    try {
      File parentFile = file.getParentFile();
      if (parentFile != null) {
        // The result of mkdirs is not checked; if the directory is missing, FileOutputStream
        // throws and the catch below removes the temporary file.
        parentFile.mkdirs();
      }
      // Both tables fill while the body is written, so their sizes and contents are only final
      // after the body loop.
      LinkedHashMap<String, Integer> stringTable = new LinkedHashMap<>();
      LinkedHashMap<Country, Integer> countryTable = new LinkedHashMap<>();
      DataOutputStream output = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tempFile), 65536));
      Throwable outputError = null;
      try {
        // The body is buffered first so the string and country tables can precede it.
        ByteArrayOutputStream bodyBytes = new ByteArrayOutputStream((sortedCatalog.getChannels().size() * 40) + 4096);
        DataOutputStream body = new DataOutputStream(bodyBytes);
        Throwable bodyError = null;
        try {
          body.writeInt(sortedCatalog.getCategories().size());
          for (SortedCategory sortedCategory : sortedCatalog.getCategories()) {
            body.writeInt(stringIndex(stringTable, sortedCategory.getProviderId()));
            body.writeInt(stringIndex(stringTable, sortedCategory.getId()));
            body.writeInt(stringIndex(stringTable, sortedCategory.getRawName()));
            body.writeInt(stringIndex(stringTable, sortedCategory.getName()));
            body.writeInt(stringIndex(stringTable, sortedCategory.getVariant()));
            body.writeInt(countryIndex(countryTable, sortedCategory.getCountry()));
            // Type must be non-null because ordinal() is called on it, while a null quality is
            // stored as -1.
            body.writeByte(sortedCategory.getType().ordinal());
            Quality quality = sortedCategory.getQuality();
            body.writeByte(quality != null ? quality.ordinal() : -1);
            // writeShort keeps only the low 16 bits of the tag count.
            body.writeShort(sortedCategory.getTags().size());
            Iterator<String> tagIterator = sortedCategory.getTags().iterator();
            while (tagIterator.hasNext()) {
              body.writeInt(stringIndex(stringTable, tagIterator.next()));
            }
            body.writeInt(sortedCategory.getChannelCount());
          }
          body.writeInt(sortedCatalog.getChannels().size());
          for (SortedChannel sortedChannel : sortedCatalog.getChannels()) {
            body.writeInt(stringIndex(stringTable, sortedChannel.getProviderId()));
            body.writeInt(stringIndex(stringTable, sortedChannel.getStreamId()));
            body.writeInt(stringIndex(stringTable, sortedChannel.getRawName()));
            body.writeInt(stringIndex(stringTable, sortedChannel.getName()));
            body.writeInt(countryIndex(countryTable, sortedChannel.getCountry()));
            Quality quality = sortedChannel.getQuality();
            body.writeByte(quality != null ? quality.ordinal() : -1);
            // Quality comes before type here, the opposite of the category record, because read
            // expects that order.
            body.writeByte(sortedChannel.getType().ordinal());
            body.writeShort(sortedChannel.getTags().size());
            Iterator<String> tagIterator = sortedChannel.getTags().iterator();
            while (tagIterator.hasNext()) {
              body.writeInt(stringIndex(stringTable, tagIterator.next()));
            }
            // Bit flags: event, placeholder, adult, archive.
            int flags = sortedChannel.isEvent() ? 1 : 0;
            if (sortedChannel.isPlaceholder()) {
              flags |= 2;
            }
            if (sortedChannel.isAdult()) {
              flags |= 4;
            }
            if (sortedChannel.getHasArchive()) {
              flags |= 8;
            }
            body.writeByte(flags);
            body.writeInt(stringIndex(stringTable, sortedChannel.getCategoryId()));
            body.writeInt(stringIndex(stringTable, sortedChannel.getCategoryName()));
            body.writeInt(stringIndex(stringTable, sortedChannel.getIconUrl()));
            body.writeInt(stringIndex(stringTable, sortedChannel.getEpgId()));
            Integer number = sortedChannel.getNumber();
            // A null number is stored as Integer.MIN_VALUE, which read turns back into null.
            body.writeInt(number != null ? number.intValue() : Integer.MIN_VALUE);
            body.writeInt(stringIndex(stringTable, sortedChannel.getDirectUrl()));
          }
        } catch (Throwable thrown) {
          bodyError = thrown;
          throw thrown;
        } finally {
          CloseableKt.closeFinally(body, bodyError);
        }
        // The header and tables can only be written now, after the body loop has numbered every
        // string and country.
        output.writeInt(1448299569);
        output.writeUTF(key);
        output.writeLong(stamp.getFetchedAtMs());
        output.writeLong(stamp.getSizeBytes());
        output.writeInt(stringTable.size());
        // Iteration follows insertion order, so the i-th string written is the one that
        // stringIndex numbered i.
        Iterator<String> stringIterator = stringTable.keySet().iterator();
        while (stringIterator.hasNext()) {
          output.writeUTF(stringIterator.next());
        }
        output.writeInt(countryTable.size());
        for (Country country : countryTable.keySet()) {
          output.writeUTF(country.getCode());
          output.writeUTF(country.getName());
          String iso2 = country.getIso2();
          // A null iso2 becomes an empty string plus a false flag, so read can tell it apart from
          // a real empty value.
          if (iso2 == null) {
            iso2 = "";
          }
          output.writeUTF(iso2);
          output.writeBoolean(country.getIso2() != null);
          output.writeBoolean(country.isRegion());
          output.writeBoolean(country.getKnown());
        }
        // The buffered body goes after the tables to complete the layout that read parses.
        bodyBytes.writeTo(output);
      } catch (Throwable thrown) {
        outputError = thrown;
        throw thrown;
      } finally {
        CloseableKt.closeFinally(output, outputError);
      }
      // The old file is deleted first because renameTo depends on the platform and may not replace
      // an existing file. If the rename still fails, the temporary file is removed and no cache
      // file remains.
      if (file.exists()) {
        file.delete();
      }
      if (!tempFile.renameTo(file)) {
        tempFile.delete();
      }
    } catch (Exception e) {
      tempFile.delete();
    } catch (OutOfMemoryError e) {
      tempFile.delete();
    }
  }

  /**
   * Identifies the source data a cache file was built from; read compares both fields with the
   * stored header.
   */
  public static final class Stamp {
    private final long fetchedAtMs;
    private final long sizeBytes;

    public Stamp(long fetchedAtMs, long sizeBytes) {
      this.fetchedAtMs = fetchedAtMs;
      this.sizeBytes = sizeBytes;
    }

    @Override
    public boolean equals(Object that) {
      if (this == that) {
        return true;
      }
      if (!(that instanceof Stamp)) {
        return false;
      }
      if (fetchedAtMs != ((Stamp) that).fetchedAtMs) {
        return false;
      }
      return sizeBytes == ((Stamp) that).sizeBytes;
    }

    public final long getFetchedAtMs() {
      return this.fetchedAtMs;
    }

    public final long getSizeBytes() {
      return this.sizeBytes;
    }

    @Override
    public int hashCode() {
      // Combines the two long hashes with the usual factor of 31, matching equals, which compares
      // both fields.
      return (Long.hashCode(this.fetchedAtMs) * 31) + Long.hashCode(this.sizeBytes);
    }

    @Override
    public String toString() {
      long fetchedAtMs = this.fetchedAtMs;
      return HashAndStringHelpers.finishWith(this.sizeBytes, ")", new StringBuilder("Stamp(fetchedAtMs=").append(fetchedAtMs).append(", sizeBytes="));
    }
  }
}
