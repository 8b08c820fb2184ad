/*
 * Writes program lists per channel into one binary file, then reads back a single channel or title
 * matches without loading the whole file. write lays out a 20-byte header, each channel's records
 * sorted by start, an index mapping each lowercased channel key to an offset and a record count,
 * and an 8-byte trailer holding the index offset. open loads only the header, trailer and index.
 * programs and search then seek into the file on each call, using that index. Times are stored as
 * int seconds relative to the header's base second.
 */
package com.selnovan.engine;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.Channels;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import unnamed.f00;
import unnamed.jt;
import unnamed.kx0;
import unnamed.or0;
import unnamed.pr3;
import unnamed.vx0;

public final class GuideStore {
    public static final Companion Companion = new Companion();

    private final File file;

    /**
     * Maps each lowercased channel key to {byte offset of its first record, record count}. open
     * builds it once and nothing here changes it afterwards.
     */
    private final Map<String, long[]> index;

    /**
     * Base second added to every stored int offset. write sets it to nowMs/1000 minus four hours.
     */
    private final long baseSec;

    private final long writtenAtMs;

    private GuideStore(File file, Map<String, long[]> index, long baseSec, long writtenAtMs) {
        super();
        this.file = file;
        this.index = index;
        this.baseSec = baseSec;
        this.writtenAtMs = writtenAtMs;
    }

    /**
     * Reads one record in the same field order that write uses: start and end as int offsets from
     * baseSec, then title and description in writeUTF form. The stream must sit on a record
     * boundary, which callers get from the index offset.
     */
    private final GuideProgram readProgram(DataInputStream dataInputStream) throws IOException {
        long startSec = baseSec + dataInputStream.readInt();
        long endSec = baseSec + dataInputStream.readInt();
        String title = dataInputStream.readUTF();
        String description = dataInputStream.readUTF();
        return new GuideProgram(
                Objects.requireNonNull(title),
                Objects.requireNonNull(description),
                startSec,
                endSec
        );
    }

    public final long getWrittenAtMs() {
        return this.writtenAtMs;
    }

    public final boolean has(String channelId) {
        channelId.getClass();
        // The key is lowercased with Locale.ROOT to match how write stored it. Channels whose list
        // was empty were never indexed, so they report false.
        return this.index.containsKey(channelId.toLowerCase(Locale.ROOT));
    }

    public final List<GuideProgram> programs(String channelId, long fromSec) {
        try {
            channelId.getClass();
            Map map = this.index;
            String lowerCase = channelId.toLowerCase(Locale.ROOT);
            lowerCase.getClass();
            long[] span = (long[]) map.get(lowerCase);
            if (span == null) {
                return or0.q;
            }
            ArrayList<GuideProgram> out = new ArrayList<>();
            RandomAccessFile raf = new RandomAccessFile(file, "r");
            try {
                // Seek first, then wrap the channel. The stream reads from the channel's current
                // position, so this places it at the channel's first record.
                raf.seek(span[0]);
                DataInputStream dataInputStream = new DataInputStream(new BufferedInputStream(Channels.newInputStream(raf.getChannel()), 8192));
                int n = (int) span[1];
                for (int i = 0; i < n; i++) {
                    GuideProgram programFrom = readProgram(dataInputStream);
                    // Strictly greater, so a program ending exactly at fromSec is dropped. With
                    // fromSec 5000, a program running 4000–5000 is skipped and one running
                    // 4000–5001 is kept.
                    if (programFrom.getEndSec() > fromSec) {
                        out.add(programFrom);
                    }
                }
            } catch (Throwable e) {
                jt.l(raf, e);
                throw e;
            }
            raf.close();
            if (out.size() > 1) {
                return GuideKt.tidyPrograms(out);
            }
            return out;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final List<GuideHit> search(String query, long fromSec, int limit) {
        try {
            query.getClass();
            String q = pr3.p0(query).toString().toLowerCase(Locale.ROOT);
            q.getClass();
            if (q.length() < 2) {
                return or0.q;
            }
            ArrayList<GuideHit> out = new ArrayList<>();
            RandomAccessFile raf = new RandomAccessFile(file, "r");
            try {
                // Visit channels in file order so reads move forward through the file.
                Iterator iterator = f00.x0(index.entrySet(), new Comparator() {
                    @Override
                    public final int compare(Object a, Object b) {
                        // Sorting by offset is needed because open fills a HashMap, whose
                        // iteration order is unrelated to file position.
                        return Long.valueOf(((long[]) ((Map.Entry) a).getValue())[0]).compareTo(((long[]) ((Map.Entry) b).getValue())[0]);
                    }
                }).iterator();

                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String str = (String) entry.getKey();
                    long[] span = (long[]) entry.getValue();
                    // Each channel gets a fresh seek and buffer, because the previous buffered
                    // stream may have read past its own records and moved the shared channel
                    // position.
                    raf.seek(span[0]);
                    DataInputStream dataInputStream = new DataInputStream(new BufferedInputStream(Channels.newInputStream(raf.getChannel()), 4096));
                    int n = (int) span[1];

                    for (int j = 0; j < n; j++) {
                        GuideProgram programFrom = readProgram(dataInputStream);
                        if (programFrom.getEndSec() > fromSec) {
                            String lowerCase = programFrom.getTitle().toLowerCase(Locale.ROOT);
                            lowerCase.getClass();
                            // The title is lowercased the same way as the query before pr3.M is
                            // applied.
                            if (pr3.M(lowerCase, q, false)) {
                                out.add(new GuideHit(str, programFrom));
                            }
                        }
                    }

                    // Stop once enough candidates have been collected.
                    if (!(out.size() < limit * 3)) {
                        // The check runs only after a whole channel, so the count can overshoot:
                        // with limit 10, a channel taking the count from 25 to 40 is kept in full.
                        // A limit of zero or less stops after the first channel. Which channels
                        // contribute depends on file order, not on start times.
                        break;
                    }
                }
            } catch (Throwable e) {
                jt.l(raf, e);
                throw e;
            }
            raf.close();

            // Only the gathered candidates are ordered by start second before f00.y0 is applied
            // with limit.
            return f00.y0(f00.x0(out, new Comparator() {
                @Override
                public final int compare(Object a, Object b) {
                    return Long.valueOf(((GuideHit) a).getProgram().getStartSec()).compareTo(((GuideHit) b).getProgram().getStartSec());
                }
            }), limit);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static GuideStore open(File file) {
        return Companion.open(file);
    }

    public static void write(File file, Map<String, ? extends List<GuideProgram>> programsByChannel, long nowMs) throws IOException {
        Companion.write(file, programsByChannel, nowMs);
    }

    public static final class Companion {
        private Companion() {}

        // Byte length of the string in modified UTF-8, as written by writeUTF.
        private final int utfLen(String str) {
            int n = 0;
            int i = 0;

            int length;
            for (length = str.length(); i < length; ++i) {
                char c = str.charAt(i);
                // The count must equal writeUTF's byte count: char 0 takes two bytes, and each
                // half of a surrogate pair takes three. Any mismatch shifts every later offset in
                // the index and in the trailer.
                n += c >= 1 && c < 128 ? 1 : (c < 2048 ? 2 : 3);
            }

            return n;
        }

        public final GuideStore open(File file) {
            file.getClass();
            try {
                // Missing paths, directories and files under 28 bytes return null. This also
                // happens while write has deleted the old file but not yet renamed the new one.
                if (!file.isFile() || file.length() < 28L) {
                    return null;
                }
                RandomAccessFile raf = new RandomAccessFile(file, "r");
                GuideStore store;
                try {
                    raf.seek(raf.length() - 8L);
                    long indexOffset = raf.readLong();
                    raf.seek(0L);
                    // A wrong magic int returns null. The trailer offset read above is used only
                    // after this check passes.
                    if (raf.readInt() != 1448625969) {
                        store = null;
                    } else {
                        long baseSec = raf.readLong();
                        long writtenAtMs = raf.readLong();
                        raf.seek(indexOffset);
                        DataInputStream dataInputStream = new DataInputStream(new BufferedInputStream(Channels.newInputStream(raf.getChannel()), 65536));
                        int n = dataInputStream.readInt();
                        // A negative count from damaged data makes the HashMap constructor throw,
                        // and the outer catch turns that into null.
                        Map index = new HashMap(n * 2);

                        for (int i = 0; i < n; ++i) {
                            // Each entry is a UTF key, a long offset and an int count, in write's
                            // order. A repeated key keeps the entry read last.
                            index.put(dataInputStream.readUTF(), new long[]{dataInputStream.readLong(), (long) dataInputStream.readInt()});
                        }

                        store = new GuideStore(file, index, baseSec, writtenAtMs);
                    }
                } catch (Throwable e) {
                    jt.l(raf, e);
                    throw e;
                }
                raf.close();
                return store;
            } catch (Exception e) {
                return null;
            }
        }

        public final void write(File file, Map<String, ? extends List<GuideProgram>> programsByChannel, long nowMs) throws IOException {
            file.getClass();
            programsByChannel.getClass();
            // Data goes to a temporary file in the same directory and replaces the target only
            // after it is complete.
            File tmp = new File(file.getParentFile(), kx0.f(file.getName(), ".tmp"));
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }

            // With nowMs 1,000,000,000,000, the base is 1,000,000,000 − 14,400 = 999,985,600. A
            // program starting at 999,990,000 is then stored as 4,400, and one starting before the
            // base as a negative int.
            long baseSec = nowMs / 1000L - 4L * 3600L;
            Map index = new LinkedHashMap();

            long pos;
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmp), 65536));

            try {
                out.writeInt(1448625969);
                out.writeLong(baseSec);
                out.writeLong(nowMs);
                // Header size: magic (4) + base seconds (8) + written-at millis (8).
                pos = 20L;
                Iterator iterator = programsByChannel.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String key = (String) entry.getKey();
                    List list = (List) entry.getValue();
                    if (!list.isEmpty()) {
                        List sorted = f00.x0(list, new Comparator() {
                            @Override
                            public final int compare(Object a, Object b) {
                                return Long.valueOf(((GuideProgram) a).getStartSec()).compareTo(((GuideProgram) b).getStartSec());
                            }
                        });
                        // Two channels that differ only in case share one key, so the later
                        // channel's offset and count replace the earlier one's.
                        String channelKey = key.toLowerCase(Locale.ROOT);
                        channelKey.getClass();
                        index.put(channelKey, new long[]{pos, sorted.size()});
                        Iterator programIterator = sorted.iterator();

                        while (programIterator.hasNext()) {
                            GuideProgram program = (GuideProgram) programIterator.next();
                            // The cast to int wraps for times more than about 68 years from
                            // baseSec.
                            out.writeInt((int) (program.getStartSec() - baseSec));
                            out.writeInt((int) (program.getEndSec() - baseSec));
                            String title = pr3.n0(300, program.getTitle());
                            String desc = pr3.n0(160, program.getDescription());
                            out.writeUTF(title);
                            out.writeUTF(desc);
                            // Two ints plus two UTF length prefixes, then the string bytes.
                            pos += 12L + (long) utfLen(title) + (long) utfLen(desc);
                        }
                    }
                }

                // The index starts at pos, since every byte before it was counted. It holds the
                // entry count, then a key, offset and count for each channel.
                out.writeInt(index.size());
                iterator = index.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry indexEntry = (Map.Entry) iterator.next();
                    String indexKey = (String) indexEntry.getKey();
                    long[] value = (long[]) indexEntry.getValue();
                    out.writeUTF(indexKey);
                    out.writeLong(value[0]);
                    out.writeInt((int) value[1]);
                }

                // Trailer: offset of the index.
                out.writeLong(pos);
            } catch (Throwable e) {
                jt.l(out, e);
                throw e;
            }
            out.close();

            if (file.exists()) {
                file.delete();
            }

            // If the rename fails, vx0.U is called with both files and the temporary file is
            // deleted afterwards.
            if (!tmp.renameTo(file)) {
                vx0.U(tmp, file);
                tmp.delete();
            }
        }
    }
}
