/*
 * Holds one release's version code, version name, date and list of item strings, and carries a
 * kotlinx.serialization serializer for it. Decoding takes fields in whatever order the decoder
 * yields their indexes and records which ones arrived in a bitmask. It hands that mask to the
 * six-argument constructor, which substitutes a default for every field not seen. Encoding goes
 * through write$Self$Selnovan_engine, which skips a field equal to that same default unless the
 * encoder asks for defaults, so a written value reads back equal. Companion.serializer() returns
 * the single $serializer instance.
 */
package com.selnovan.engine;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.HashAndStringHelpers;
import unnamed.bi1;
import unnamed.bj0;
import unnamed.ee0;
import unnamed.ee3;
import unnamed.er;
import unnamed.hv2;
import unnamed.jv2;
import kotlin.Lazy;
import unnamed.lr3;
import unnamed.CollectionValueSerializer;
import unnamed.or0;
import unnamed.r41;
import unnamed.r64;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class ReleaseNotes {
    public static final Companion Companion = new Companion(null);
    /**
     * Indexed like the descriptor's fields; only slot 3 holds a value, because childSerializers()
     * names the serializers for the other three fields directly.
     */
    private static final Lazy[] $childSerializers;
    private final List<String> items;
    private final String date;
    private final int versionCode;
    private final String versionName;

    static {
        // Only the items list needs its own serializer, created lazily
        jv2 itemsSerializerFactory = new jv2((byte) 22);
        // With PUBLICATION mode, concurrent first reads may each run the factory, but every caller
        // ends up with the one value that was published.
        $childSerializers = new Lazy[]{null, null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, itemsSerializerFactory)};
    }

    @bj0
    public static final class $serializer implements r41 {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            INSTANCE = new $serializer();
            // Field names are registered in order, so versionCode is index 0, versionName 1, date
            // 2 and items 3; the decode loop, the seenFields bits and write$Self all rely on these
            // indexes.
            hv2 pluginGeneratedSerialDescriptor = new hv2("com.selnovan.engine.ReleaseNotes", INSTANCE, 4);
            pluginGeneratedSerialDescriptor.l("versionCode", true);
            pluginGeneratedSerialDescriptor.l("versionName", true);
            pluginGeneratedSerialDescriptor.l("date", true);
            pluginGeneratedSerialDescriptor.l("items", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            Lazy[] childSerializers = ReleaseNotes.$childSerializers;
            // Array order must follow descriptor indexes 0 to 3.
            return new KSerializer[]{bi1.a, lr3.a, lr3.a, (KSerializer) childSerializers[3].getValue()};
        }

        @Override
        public final ReleaseNotes deserialize(Decoder decoder) {
            // Dereferencing the argument makes a null decoder fail at once with
            // NullPointerException.
            decoder.getClass();
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            Lazy[] childSerializers = ReleaseNotes.$childSerializers;
            List list = null;
            String versionName = null;
            String date = null;
            // Bit 1 marks versionCode, 2 versionName, 4 date and 8 items; the constructor reads
            // the same bits.
            int seenFields = 0;
            boolean reading = true;
            int versionCode = 0;
            while (reading) {
                int index = compositeDecoder.decodeElementIndex(serialDescriptor);
                // An index of -1 means the decoder has no more elements, which ends the loop.
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    versionCode = compositeDecoder.decodeIntElement(serialDescriptor, 0);
                    seenFields |= 1;
                } else if (index == 1) {
                    versionName = compositeDecoder.decodeStringElement(serialDescriptor, 1);
                    seenFields |= 2;
                } else if (index == 2) {
                    date = compositeDecoder.decodeStringElement(serialDescriptor, 2);
                    seenFields |= 4;
                } else if (index == 3) {
                    // The list decoded so far is passed as the previous value, so a repeated items
                    // element is decoded with the earlier result available to the serializer.
                    list = (List) compositeDecoder.decodeSerializableElement(serialDescriptor, 3, (KSerializer) childSerializers[3].getValue(), list);
                    seenFields |= 8;
                } else {
                    // An index outside 0 to 3 aborts decoding and reports the offending index.
                    throw new r64(index);
                }
            }
            compositeDecoder.endStructure(serialDescriptor);
            // Example: input holding only versionCode 42 and items yields seenFields 9 (1|8), so
            // versionName and date fall back to empty strings.
            return new ReleaseNotes(seenFields, versionCode, versionName, date, list, null);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return er.l;
        }

        public final void serialize(Encoder encoder, ReleaseNotes releaseNotes) {
            encoder.getClass();
            releaseNotes.getClass();
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            ReleaseNotes.write$Self$Selnovan_engine(releaseNotes, compositeEncoder, serialDescriptor);
            compositeEncoder.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (ReleaseNotes) value);
        }
    }

    /**
     * A clear bit means the field was absent from the input, so it gets the same default that
     * write$Self treats as omittable: 0, an empty string or or0.q. The last argument is ignored.
     */
    public ReleaseNotes(int seenFields, int versionCode, String versionName, String date, List items, ee3 marker) {
        if ((seenFields & 1) == 0) {
            this.versionCode = 0;
        } else {
            this.versionCode = versionCode;
        }
        if ((seenFields & 2) == 0) {
            this.versionName = "";
        } else {
            this.versionName = versionName;
        }
        if ((seenFields & 4) == 0) {
            this.date = "";
        } else {
            this.date = date;
        }
        if ((seenFields & 8) == 0) {
            this.items = or0.q;
        } else {
            this.items = items;
        }
    }

    private static final KSerializer _childSerializers$_anonymous_() {
        return new CollectionValueSerializer(lr3.a, (byte) 0);
    }

    /**
     * Builds a new CollectionValueSerializer over lr3.a on every call; nothing is cached here.
     */
    public static KSerializer createItemsSerializer() {
        return _childSerializers$_anonymous_();
    }

    public final int getVersionCode() {
        return this.versionCode;
    }

    public final String getVersionName() {
        return this.versionName;
    }

    public final List<String> getItems() {
        return this.items;
    }

    public static final void write$Self$Selnovan_engine(ReleaseNotes releaseNotes, CompositeEncoder compositeEncoder, SerialDescriptor serialDescriptor) {
        Lazy[] childSerializers = $childSerializers;
        // shouldEncodeElementDefault lets the output format force default values out. Otherwise a
        // field is written only when it differs from the constructor's default, so versionCode 0
        // is left out and 7 is written.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || releaseNotes.versionCode != 0) {
            compositeEncoder.encodeIntElement(serialDescriptor, 0, releaseNotes.versionCode);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || !Intrinsics.areEqual(releaseNotes.versionName, "")) {
            compositeEncoder.encodeStringElement(serialDescriptor, 1, releaseNotes.versionName);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || !Intrinsics.areEqual(releaseNotes.date, "")) {
            compositeEncoder.encodeStringElement(serialDescriptor, 2, releaseNotes.date);
        }
        // The comparison uses list equality, so a different list instance whose contents equal
        // or0.q is also omitted.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 3) || !Intrinsics.areEqual(releaseNotes.items, or0.q)) {
            compositeEncoder.encodeSerializableElement(serialDescriptor, 3, (KSerializer) childSerializers[3].getValue(), releaseNotes.items);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReleaseNotes)) {
            return false;
        }
        ReleaseNotes releaseNotes = (ReleaseNotes) obj;
        if (this.versionCode != releaseNotes.versionCode) {
            return false;
        }
        if (!Intrinsics.areEqual(this.versionName, releaseNotes.versionName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.date, releaseNotes.date)) {
            return false;
        }
        return Intrinsics.areEqual(this.items, releaseNotes.items);
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, so equal notes hash the same.
        return this.items.hashCode() + HashAndStringHelpers.d(this.date, HashAndStringHelpers.d(this.versionName, Integer.hashCode(this.versionCode) * 31, 31), 31);
    }

    @Override
    public String toString() {
        return "ReleaseNotes(versionCode=" + this.versionCode + ", versionName=" + this.versionName + ", date=" + this.date + ", items=" + this.items + ")";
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
}
