/*
 * Converts VOD items to and from a ten-field, tab-separated line format and manages a VodKeys
 * sidecar that indexes those lines. write serializes items into a temporary sibling file and then
 * renames it over the target. readCompact memory-maps the whole index and pairs it with keys that
 * are either loaded from the sidecar or rebuilt by buildKeys, which re-reads the file and runs
 * each line through parse. The byte offsets and category names in the keys only fit the index they
 * were built from, so the sidecar's modification time and source prefix decide whether it is
 * reused.
 */
package com.selnovan.engine;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Result.Failure;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import unnamed.Arrays2;
import unnamed.CollectionUtils;
import unnamed.DoubleParsing;
import unnamed.HashCombiner;
import unnamed.StringNumbers;
import unnamed.StringsKt;

/**
 * Reads and writes the compact tab-separated VOD index file and its .keys sidecar.
 *
 * Index file format (one item per line, tab-separated):
 *   id \t title \t year \t lang \t posterUrl \t rating \t addedSec \t catId \t ext \t adult
 */
public final class VodIndexFile {
    public static final VodIndexFile INSTANCE = new VodIndexFile();

    private VodIndexFile() {
    }

    /**
     * Makes a value fit in one field: null becomes an empty string, and tabs, line feeds and
     * carriage returns become spaces, so the value cannot split a field or a line. write applies
     * it only to title and poster; the other fields are written as given, so they must not contain
     * these characters.
     */
    private String clean(String s) {
        String t = s != null ? s : "";
        t = t.replace('\t', ' ');
        t = t.replace('\n', ' ');
        t = t.replace('\r', ' ');
        return t;
    }

    /**
     * Parses one index line; returns null when it has fewer than ten fields.
     */
    public final VodItem parse$Selnovan_engine(String sourceId, VodKind kind, String rawLine) {
        List tab = StringsKt.split(rawLine, new char[]{'\t'});
        // Lines with more than ten fields are accepted and the extra fields ignored; fewer than
        // ten yields null, which buildKeys records as an empty entry.
        if (tab.size() < 10) return null;
        String id = (String) tab.get(0);
        String title = (String) tab.get(1);
        // The format stores one title, so the same field fills both the title and the original
        // title.
        String original = (String) tab.get(1);
        Integer year = StringNumbers.toIntOrNull((String) tab.get(2));
        String lang = ((CharSequence)((String) tab.get(3))).length() == 0 ? null : (String) tab.get(3);
        String poster = ((CharSequence)((String) tab.get(4))).length() == 0 ? null : (String) tab.get(4);
        Double rating = DoubleParsing.toDoubleOrNull((String) tab.get(5));
        Long added = StringNumbers.toLongOrNull((String) tab.get(6));
        String cat = ((CharSequence)((String) tab.get(7))).length() == 0 ? null : (String) tab.get(7);
        String ext = (String) tab.get(8);
        // Only the exact text "1" marks an item as adult; "0", an empty field or anything else
        // means not adult.
        boolean adult = Intrinsics.areEqual(tab.get(9), "1");
        return new VodItem(
                sourceId,
                id,
                kind,
                title,
                original,
                year,
                lang,
                poster,
                rating,
                added,
                cat,
                ext,
                adult,
                null,
                null,
                0x6000,
                null
        );
    }

    /**
     * Returns a CompactVodList backed by a read-only memory map of the index file.
     *
     * The [VodKeys] sidecar is loaded from `<index>.keys` when it is at least as new
     * as the index and all its categories belong to sourceId; otherwise it is rebuilt
     * from the index and saved again.
     */
    public final CompactVodList readCompact(String sourceId, VodKind kind, File indexFile)
            throws IOException {
        // Load, validate or build the .keys sidecar.
        File keysFile = new File(HashCombiner.concat(indexFile.getPath(), ".keys"));

        VodKeys existing = null;
        // The sidecar is reused only when it is not older than the index, since its byte offsets
        // describe one particular state of the index file.
        if (keysFile.exists() && keysFile.lastModified() >= indexFile.lastModified()) {
            Object loaded;

            boolean validCategories;
            try {
                loaded = VodKeys.Companion.load(keysFile);
            } catch (Throwable throwable) {
                loaded = new Failure(throwable);
            }

            // Any failure while loading, including a malformed sidecar, is treated as if no
            // sidecar existed, which sends control to the rebuild below.
            if (loaded instanceof Failure) {
                loaded = null;
            }

            existing = (VodKeys) loaded;
            if (existing != null) {
                validCategories = true;

                // Every category name must carry this source's prefix.
                for (final String cat : existing.getCatNames()) {
                    // buildKeys names categories as sourceId + ":" + categoryId, e.g. "s1:7"; a
                    // sidecar with any other prefix was built for another source and is discarded.
                    // A sidecar with no categories passes this check.
                    if (!StringNumbers.startsWith(cat, sourceId + ":", false)) {
                        validCategories = false;
                        break;
                    }
                }

                if (!validCategories) {
                    existing = null;
                }
            }
        }

        VodKeys keys = existing;
        if (existing == null) {
            // Keys rebuilt here are used for this read even when saving them fails; in that case
            // the next call rebuilds them again.
            keys = this.buildKeys(sourceId, kind, indexFile);
            try {
                keys.save(keysFile);
            } catch (Throwable throwable) {
                // The sidecar is optional; a failed save is ignored.
            }
        }

        RandomAccessFile braf = new RandomAccessFile(indexFile, "r");
        MappedByteBuffer mapped;
        try {
            FileChannel channel = braf.getChannel();
            // The whole file is mapped read-only; FileChannel.map accepts at most
            // Integer.MAX_VALUE bytes, so a larger index file throws here.
            mapped = channel.map(FileChannel.MapMode.READ_ONLY, 0L, braf.length());
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } finally {
                CloseableKt.closeFinally(braf, throwable);
            }
        }

        // Closing the file does not invalidate the mapping, so the buffer stays readable after the
        // RandomAccessFile is closed.
        braf.close();
        return new CompactVodList(
                sourceId,
                kind,
                Objects.requireNonNull(mapped),
                keys
        );
    }

    /**
     * Writes the items to the index file, one tab-separated line per item. Lines go to
     * a `.tmp` sibling that then replaces [out].
     *
     * @param items - VodItems to serialize
     * @param out - destination file
     */
    public final void write(List<VodItem> items, File out) throws IOException {
        // Ensure parent directory exists.
        File parent = out.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }

        // Writing to a sibling leaves the existing index intact until every line has been written
        // and the writer closed.
        File tmp = new File(HashCombiner.concat(out.getPath(), ".tmp"));
        OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(tmp), Charsets.UTF_8);
        final BufferedWriter bw = new BufferedWriter(osw, 8192);

        try {
            Iterator<VodItem> iterator = items.iterator();

            while (iterator.hasNext()) {
                VodItem item = iterator.next();
                String id = item.getId();
                VodIndexFile indexFile = INSTANCE;
                String title = indexFile.clean(item.getTitle());
                Integer year = item.getYear();
                String addedText = null;
                String yearText;
                if (year != null) {
                    yearText = String.valueOf(year.intValue());
                } else {
                    yearText = null;
                }

                if (yearText == null) {
                    yearText = "";
                }

                String lang = item.getLang();
                if (lang == null) {
                    lang = "";
                }

                String poster = indexFile.clean(item.getPosterUrl());
                Double rating = item.getRating();
                String ratingText;
                if (rating != null) {
                    ratingText = String.valueOf(rating.doubleValue());
                } else {
                    ratingText = null;
                }

                if (ratingText == null) {
                    ratingText = "";
                }

                Long addedSec = item.getAddedSec();
                if (addedSec != null) {
                    addedText = String.valueOf(addedSec.longValue());
                }

                if (addedText == null) {
                    addedText = "";
                }

                String categoryId = item.getCategoryId();
                if (categoryId == null) {
                    categoryId = "";
                }

                String[] fields = new String[10];
                fields[0] = id;
                fields[1] = title;
                fields[2] = yearText;
                fields[3] = lang;
                fields[4] = poster;
                fields[5] = ratingText;
                fields[6] = addedText;
                fields[7] = categoryId;
                fields[8] = item.getExt();
                fields[9] = item.isAdult() ? "1" : "0";
                // Fields are joined in the order parse reads them back, e.g. a year of 2020 and a
                // rating of 7.5 become "2020" and "7.5", and missing values become empty fields.
                bw.write(CollectionUtils.joinToString(Arrays2.asList(fields), "\t", null, null, null, 62));
                // Every line, including the last, ends with a line feed, which buildKeys needs
                // because it records a line only when it reads byte 10.
                bw.write("\n");
            }
        } catch (Throwable reason) {
            try {
                throw reason;
            } finally {
                CloseableKt.closeFinally(bw, reason);
            }
        }

        bw.close();

        // The old target is removed first so that renameTo can move the temporary file into its
        // place.
        if (out.exists()) {
            out.delete();
        }

        tmp.renameTo(out);
    }

    /**
     * Reads a complete index file and constructs a [VodKeys] sidecar.
     *
     * Used by [readCompact] when the `.keys` file is absent, stale or invalid.
     */
    private VodKeys buildKeys(final String sourceId, final VodKind kind, File file) throws IOException {
        // lineOffsets and titleOffsetList get one extra sentinel entry at the end, while the year,
        // rating and category lists hold exactly one entry per line.
        final List<Integer> lineOffsets = new ArrayList<>();
        final ByteArrayOutputStream titleBufStream = new ByteArrayOutputStream();
        final List<Integer> titleOffsetList = new ArrayList<>();
        final List<Integer> titleYearList = new ArrayList<>();
        final List<Integer> titleRatingList = new ArrayList<>();
        final Map<String, Integer> catIndexMap = new HashMap<>();
        final List<String> catNamesList = new ArrayList<>();
        final List<Integer> catIndexList = new ArrayList<>();

        FileInputStream fis = new FileInputStream(file);
        BufferedInputStream bis = new BufferedInputStream(fis, 65536);

        int byteOffset;
        try {
            ByteArrayOutputStream lineBuf = new ByteArrayOutputStream();
            byteOffset = 0;

            int b;
            // Bytes are split on line feed (10) only; any bytes after the last line feed form no
            // record.
            while ((b = bis.read()) >= 0) {
                if (b != 10) {
                    lineBuf.write(b);
                    continue;

                }

                byte[] lineBytes = lineBuf.toByteArray();
                lineBuf.reset();
                String line = new String(Objects.requireNonNull(lineBytes), Charsets.UTF_8);
                // Every line gets an entry in all lists even when parse returns null, so position
                // i in each array refers to line i of the index.
                VodItem item = INSTANCE.parse$Selnovan_engine(sourceId, kind, line);

                lineOffsets.add(byteOffset);
                titleOffsetList.add(titleBufStream.size());

                SearchIndex.Companion searchIndex = SearchIndex.Companion;
                String title;
                titleFound: {
                    if (item != null) {
                        String itemTitle = item.getTitle();
                        if (itemTitle != null) {
                            title = itemTitle;
                            break titleFound;
                        }
                    }

                    title = "";
                }

                // Titles are stored back to back in their SearchIndex-normalized UTF-8 form; a
                // line's title bytes run from its title offset up to the next one.
                byte[] normalizedBytes = searchIndex.normalize(title).getBytes(Charsets.UTF_8);
                titleBufStream.write(normalizedBytes);

                titleYearList.add(item != null && item.getYear() != null ? item.getYear().intValue() : 0);

                // Ratings are truncated toward zero, e.g. 7.9 is stored as 7; missing years and
                // ratings are stored as 0.
                titleRatingList.add(item != null && item.getRating() != null ? (int) item.getRating().doubleValue() : 0);

                String catKey = null;
                if (item != null) {
                    String categoryId = item.getCategoryId();
                    if (categoryId != null) catKey = sourceId + ":" + categoryId;
                }

                int catIdx;
                if (catKey == null) {
                    catIdx = -1;
                } else {
                    // Category indexes are assigned in first-seen order, e.g. category ids 3, 5, 3
                    // under source s1 give names [s1:3, s1:5] and indexes 0, 1, 0; a line with no
                    // category gets -1.
                    Object existing = catIndexMap.get(catKey);
                    if (existing == null) {
                        catNamesList.add(catKey);
                        existing = catNamesList.size() - 1;

                        catIndexMap.put(catKey, (Integer) existing);
                    }

                    catIdx = ((Number) existing).intValue();
                }
                catIndexList.add(catIdx);

                // Offsets count raw UTF-8 bytes to match positions in the mapped buffer, and the +
                // 1 covers the line feed, e.g. a 40-byte first line puts the second line at offset
                // 41.
                byteOffset += lineBytes.length + 1;
            }
        } catch (Throwable readError) {
            try {
                throw readError;
            } finally {
                CloseableKt.closeFinally(bis, readError);
            }
        }

        // Close Reader
        bis.close();

        // Sentinel
        lineOffsets.add(byteOffset);
        // The final entries let the bytes and title of line i be found as the span between entries
        // i and i + 1, including for the last line; e.g. three lines give four entries in each
        // offset array.
        titleOffsetList.add(titleBufStream.size());

        return new VodKeys(CollectionUtils.toIntArray(lineOffsets), Objects.requireNonNull(titleBufStream.toByteArray()), CollectionUtils.toIntArray(titleOffsetList), CollectionUtils.toIntArray(titleYearList), CollectionUtils.toIntArray(titleRatingList), CollectionUtils.toIntArray(catIndexList), (String[]) catNamesList.toArray(new String[0]));
    }
}
