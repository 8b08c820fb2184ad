/*
 * Serializable pair of a key and a list of VodItem values, encoded and decoded through the nested
 * $serializer. Both elements are optional. deserialize records which ones arrived in a bit mask,
 * the only constructor substitutes "" or EmptyList.INSTANCE for missing ones, and
 * write$Self$Selnovan_engine may omit elements that still match those values. The item list
 * serializer lives in the static childSerializers array and is shared by both directions.
 */
package com.selnovan.engine;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import unnamed.CollectionValueSerializer;
import unnamed.SerializerSupplier;
import unnamed.bj0;
import unnamed.er;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;

/**
 * Bir anahtar ve VodItem listesi taşıyan serileştirilebilir dosya.
 */
public final class TrendingFile {

    public static final Companion Companion = new Companion(null);

    private final String key;

    private final List<VodItem> items;

    /**
     * Bit 1 marks key as read and bit 2 marks items. No combination is rejected, so seen1 = 0
     * yields key "" with an empty list. Input carrying only items gives seen1 = 2 and keeps the
     * decoded list.
     */
    public TrendingFile(int seen1, String key, List<VodItem> items, SerializationConstructorMarker marker) {
        if ((seen1 & 1) == 0) {
            this.key = "";
        } else {
            this.key = key;
        }
        if ((seen1 & 2) == 0) {
            this.items = EmptyList.INSTANCE;
        } else {
            this.items = items;
        }
    }

    public static KSerializer vodItemListSerializer() { return createVodItemListSerializer(); }
    private static KSerializer createVodItemListSerializer() { return new CollectionValueSerializer(VodItem.$serializer.INSTANCE, (byte) 0); }

    @bj0
    public static final class $serializer implements GeneratedSerializer {

        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Index 0 is key and index 1 is items; both are flagged true, matching the constructor
            // defaults.
            PluginGeneratedSerialDescriptor ns = new PluginGeneratedSerialDescriptor("com.selnovan.engine.TrendingFile", INSTANCE, 2);
            ns.addElement("key", true);
            ns.addElement("items", true);
            descriptor = ns;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            Lazy[] ls = TrendingFile.childSerializers;
            // Slot 0 of childSerializers is null, so key uses StringSerializer.INSTANCE directly.
            // Only slot 1 is forced, which builds its serializer on first use.
            return new KSerializer[]{StringSerializer.INSTANCE, (KSerializer) ls[1].getValue()};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, TrendingFile value) {
            SerialDescriptor desc = descriptor;
            CompositeEncoder composite = encoder.beginStructure(desc);
            write$Self$Selnovan_engine(value, composite, desc);
            composite.endStructure(desc);
        }

        @Override
        public final TrendingFile deserialize(Decoder decoder) {
            SerialDescriptor desc = descriptor;
            CompositeDecoder composite = decoder.beginStructure(desc);
            // cI is the same object as composite; reads go through cI and the closing call goes
            // through composite.
            CompositeDecoder cI = composite;
            Lazy[] ls = TrendingFile.childSerializers;
            int index;
            int bitMask = 0;
            String sS = null;
            List<VodItem> iO = null;
            boolean next = true;
            // Okunan her alan bit maskesinde işaretlenir
            while (next) {
                // Runs until decodeElementIndex returns -1. Indices may come in any order, a repeat overwrites
                // the earlier value, and the current list is passed back to decodeSerializableElement. Any index other
                // than 0 or 1 throws UnknownFieldException.
                index = cI.decodeElementIndex(desc);
                switch (index) {
                    case -1:
                        next = false;
                        break;
                    case 0:
                        sS = cI.decodeStringElement(desc, 0);
                        bitMask |= 1;
                        break;
                    case 1:
                        iO = (List<VodItem>) cI.decodeSerializableElement(desc, 1,
                                (KSerializer) ls[1].getValue(), iO);
                        bitMask |= 2;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }

            composite.endStructure(desc);
            String sS2 = sS;
            List<VodItem> iO2 = iO;
            // The bit mask decides which locals are kept, so a null left in sS or iO is never
            // stored.
            return new TrendingFile(bitMask, sS2, iO2, null);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return er.l;
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // Untyped bridge; an argument that is not a TrendingFile fails the cast with
            // ClassCastException.
            serialize(encoder, (TrendingFile) obj);
        }
    }

    public static final class Companion {

        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }

        private Companion() {
        }

        /**
         * Ignores its marker and delegates to the private constructor; the static Companion field
         * is created through it with null.
         */
        public Companion(DefaultConstructorMarker m) {
            this();
        }
    }

    // Alt serileştiriciler ilk kullanımda tembel olarak oluşturulur
    private static final Lazy[] childSerializers = {
            null,
            LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerSupplier((byte) 16))
    };

    // Varsayılan değerdeki alanlar yalnızca gerektiğinde yazılır
    public static final void write$Self$Selnovan_engine(TrendingFile self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Lazy[] c = childSerializers;
        // Each element is written when shouldEncodeElementDefault is true or when Intrinsics.areEqual(value, default)
        // is false. The defaults tested are the "" and EmptyList.INSTANCE the constructor
        // supplies, so a skipped element reads back as that value.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || !Intrinsics.areEqual(self.key, "")) {
            CompositeEncoder out = output; String kS = self.key; SerialDescriptor desc = serialDesc; int index = 0;
            out.encodeStringElement(desc, index, kS);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 1) || !Intrinsics.areEqual(self.items, EmptyList.INSTANCE)) {
            CompositeEncoder out = output; List<VodItem> iO = self.items; SerialDescriptor desc = serialDesc; int index = 1; KSerializer h = (KSerializer) c[1].getValue();
            out.encodeSerializableElement(desc, index, h, iO);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TrendingFile)) return false;
        TrendingFile t = (TrendingFile) o;
        // Compares the same two fields that hashCode combines, so equal instances hash alike when
        // Intrinsics.areEqual agrees with equals on them.
        if (!Intrinsics.areEqual(key, t.key)) return false;
        if (!Intrinsics.areEqual(items, t.items)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Both fields must be non-null. For key "a", whose String hash is 97, the result is 97 *
        // 31 = 3007 plus items.hashCode().
        int r = key.hashCode();
        r *= 31; r += items.hashCode();
        return r;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("TrendingFile(key=");
        s.append(key);
        s.append(", items=");
        s.append(items);
        s.append(")");
        return s.toString();
    }
}
