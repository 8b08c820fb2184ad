/*
 * Holds one entry of a video list as eight nullable strings and reads and writes it with
 * kotlinx.serialization. deserialize collects elements in any order and marks each index it sees
 * in a mask, and the mask-driven constructor keeps only the marked fields. serialize delegates to
 * write$Self$Selnovan_engine. Element indices come from the order of names in the descriptor, not
 * from the field order, so the eighth name, container_extension, feeds ext. ParserDispatcher with
 * kind 0 casts entries to this type and passes them to VodParsers.toMovieItem.
 */
package com.selnovan.engine;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.bj0;
import unnamed.ee0;
import unnamed.ee3;
import unnamed.er;
import unnamed.hv2;
import unnamed.lr3;
import unnamed.o74;
import unnamed.r41;
import unnamed.r64;

final class XVod {
    /**
     * The shared Companion's serializer() hands out the single $serializer.INSTANCE.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Fields are declared alphabetically, unlike the descriptor order, so match them to indices by
     * name and not by position.
     */
    private final String added;
    private final String categoryId;
    private final String ext;
    private final String isAdult;

    private final String name;
    private final String rating;
    private final String streamIcon;
    private final String streamId;

    @bj0
    public static final class $serializer implements r41 {

        public static final $serializer INSTANCE;

        private static final SerialDescriptor descriptor;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            // 8 must equal the number of names below; each name's position is its index in
            // deserialize, its mask bit 1 << index and its slot in write$Self$Selnovan_engine.
            hv2 generatedDescriptor = new hv2("com.selnovan.engine.XVod", serializer, 8);
            generatedDescriptor.l("name", true);
            generatedDescriptor.l("stream_id", true);
            generatedDescriptor.l("stream_icon", true);
            generatedDescriptor.l("rating", true);
            generatedDescriptor.l("added", true);
            generatedDescriptor.l("is_adult", true);
            generatedDescriptor.l("category_id", true);
            // This is index 7: the JSON key container_extension is stored in the field ext.
            generatedDescriptor.l("container_extension", true);
            descriptor = generatedDescriptor;
        }

        private $serializer() {
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return er.l;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            // The same descriptor object serves both decoding and encoding.
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // Bridge for the untyped interface call; a non-XVod argument throws
            // ClassCastException.
            serialize(encoder, (XVod) obj);
        }

        @Override
        public final KSerializer[] childSerializers() {
            lr3 stringSerializer = lr3.a;
            // Holds eight entries, one per index in descriptor order, so adding an element means
            // adding an entry here too.
            return new KSerializer[]{o74.F(stringSerializer), o74.F(stringSerializer), o74.F(stringSerializer), o74.F(stringSerializer), o74.F(stringSerializer), o74.F(stringSerializer), o74.F(stringSerializer), o74.F(stringSerializer)};
        }

        @Override
        public final XVod deserialize(Decoder decoder) {
            // getClass() throws NullPointerException for a null decoder.
            decoder.getClass();
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            // Bit i set means element i was present in the input, even with a null value; the
            // eight elements use bits 1 to 128.
            int mask = 0;
            String name = null;
            String streamId = null;
            String streamIcon = null;
            String rating = null;
            String added = null;
            String isAdult = null;
            String categoryId = null;
            String ext = null;
            // Runs until decodeElementIndex returns -1, which ends the structure.
            int decoding = 1;
            while (decoding != 0) {
                int index = input.decodeElementIndex(desc);
                switch (index) {
                    case -1:
                        decoding = 0;
                        continue;
                    case 0:
                        // The current value is passed in as the previous one, so a duplicate key
                        // is decoded again and the later result is kept.
                        name = (String) input.decodeNullableSerializableElement(desc, 0, lr3.a, name);
                        mask |= 1;
                        continue;
                    case 1:
                        streamId = (String) input.decodeNullableSerializableElement(desc, 1, lr3.a, streamId);
                        mask |= 2;
                        continue;
                    case 2:
                        streamIcon = (String) input.decodeNullableSerializableElement(desc, 2, lr3.a, streamIcon);
                        mask |= 4;
                        continue;
                    case 3:
                        rating = (String) input.decodeNullableSerializableElement(desc, 3, lr3.a, rating);
                        mask |= 8;
                        continue;
                    case 4:
                        added = (String) input.decodeNullableSerializableElement(desc, 4, lr3.a, added);
                        mask |= 16;
                        continue;
                    case 5:
                        isAdult = (String) input.decodeNullableSerializableElement(desc, 5, lr3.a, isAdult);
                        mask |= 32;
                        continue;
                    case 6:
                        categoryId = (String) input.decodeNullableSerializableElement(desc, 6, lr3.a, categoryId);
                        mask |= 64;
                        continue;
                    case 7:
                        ext = (String) input.decodeNullableSerializableElement(desc, 7, lr3.a, ext);
                        // The bit for index 7 is 1 << 7 = 128.
                        mask |= 128;
                        continue;
                    // Any index beyond 7 throws r64 with that index.
                    default:
                        throw new r64(index);
                }
            }
            // endStructure follows the last decodeElementIndex call and uses the same descriptor.
            input.endStructure(desc);
            // Example: input with name "A" and container_extension "mkv" gives mask 1 | 128 = 129,
            // so name and ext are set and the other six fields are null.
            return new XVod(mask, name, streamId, streamIcon, rating, added, isAdult, categoryId, ext, null);
        }

        public final void serialize(Encoder encoder, XVod vod) {
            encoder.getClass();
            // Both arguments are null-checked with getClass() before writing starts.
            vod.getClass();
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            XVod.write$Self$Selnovan_engine(vod, output, desc);
            // endStructure closes what beginStructure opened, and both use the same descriptor.
            output.endStructure(desc);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }

        public Companion(ee0 marker) {
            this();
        }
    }

    /**
     * Each field copies its argument only if its bit is set; for example, mask 129 keeps name and
     * ext and sets the rest to null.
     */
    public XVod(int mask, String name, String streamId, String streamIcon, String rating, String added, String isAdult, String categoryId, String ext, ee3 marker) {
        if ((mask & 1) == 0) {
            this.name = null;
        } else {
            this.name = name;
        }
        if ((mask & 2) == 0) {
            this.streamId = null;
        } else {
            this.streamId = streamId;
        }
        if ((mask & 4) == 0) {
            this.streamIcon = null;
        } else {
            this.streamIcon = streamIcon;
        }
        if ((mask & 8) == 0) {
            this.rating = null;
        } else {
            this.rating = rating;
        }
        if ((mask & 16) == 0) {
            this.added = null;
        } else {
            this.added = added;
        }
        if ((mask & 32) == 0) {
            this.isAdult = null;
        } else {
            this.isAdult = isAdult;
        }
        if ((mask & 64) == 0) {
            this.categoryId = null;
        } else {
            this.categoryId = categoryId;
        }
        if ((mask & 128) == 0) {
            this.ext = null;
        } else {
            this.ext = ext;
        }
    }

    /**
     * Returns the added value as a raw string; nothing here converts it.
     */
    public final String getAdded() {
        return this.added;
    }

    public final String getCategoryId() {
        return this.categoryId;
    }

    /**
     * Returns the container_extension value as decoded.
     */
    public final String getExt() {
        return this.ext;
    }

    /**
     * Returns the raw name, which is null when the key was absent or null in the input.
     */
    public final String getName() {
        return this.name;
    }

    public final String getRating() {
        return this.rating;
    }

    public final String getStreamIcon() {
        return this.streamIcon;
    }

    /**
     * Returns the stream_id value as a raw string, or null when the key was absent.
     */
    public final String getStreamId() {
        return this.streamId;
    }

    /**
     * Returns the raw is_adult string, not a boolean.
     */
    public final String isAdult() {
        return this.isAdult;
    }

    /**
     * Writes in index order 0 to 7; a null field is written only when output.shouldEncodeElementDefault(serialDesc, index) returns
     * true, otherwise its key is left out.
     */
    public static final void write$Self$Selnovan_engine(XVod self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // Index 0 is name; every index here must match the descriptor position of the field it
        // writes.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.name != null) {
            output.encodeNullableSerializableElement(serialDesc, 0, lr3.a, self.name);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 1) || self.streamId != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, lr3.a, self.streamId);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || self.streamIcon != null) {
            output.encodeNullableSerializableElement(serialDesc, 2, lr3.a, self.streamIcon);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 3) || self.rating != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, lr3.a, self.rating);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || self.added != null) {
            output.encodeNullableSerializableElement(serialDesc, 4, lr3.a, self.added);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 5) || self.isAdult != null) {
            output.encodeNullableSerializableElement(serialDesc, 5, lr3.a, self.isAdult);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 6) || self.categoryId != null) {
            output.encodeNullableSerializableElement(serialDesc, 6, lr3.a, self.categoryId);
        }
        // Index 7 writes ext under the key container_extension.
        if (output.shouldEncodeElementDefault(serialDesc, 7) || self.ext != null) {
            output.encodeNullableSerializableElement(serialDesc, 7, lr3.a, self.ext);
        }
    }
}
