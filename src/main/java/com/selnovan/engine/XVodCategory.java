/*
 * Holds a category id and name as two nullable strings and reads and writes them with
 * kotlinx.serialization. deserialize gathers category_id as index 0 and category_name as index 1,
 * in any order. It tracks which ones appeared in a two-bit mask, and the constructor uses that
 * mask to keep each field or set it to null. serialize writes through write$Self$Selnovan_engine.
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

final class XVodCategory {
    /**
     * The shared Companion's serializer() returns the single $serializer.INSTANCE.
     */
    public static final Companion Companion = new Companion(null);

    private final String categoryId;

    private final String categoryName;

    @bj0
    public static final class $serializer implements r41 {

        public static final $serializer INSTANCE;

        private static final SerialDescriptor descriptor;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            // The count 2 must equal the number of names registered next, and their order gives
            // indices 0 and 1.
            hv2 generatedDescriptor = new hv2("com.selnovan.engine.XVodCategory", serializer, 2);
            generatedDescriptor.l("category_id", true);
            generatedDescriptor.l("category_name", true);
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
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // Bridge for the untyped call; an argument of any other type throws ClassCastException
            // at the cast.
            serialize(encoder, (XVodCategory) obj);
        }

        @Override
        public final KSerializer[] childSerializers() {
            lr3 stringSerializer = lr3.a;
            // Two entries, matching indices 0 and 1.
            return new KSerializer[]{o74.F(stringSerializer), o74.F(stringSerializer)};
        }

        @Override
        public final XVodCategory deserialize(Decoder decoder) {
            // getClass() makes a null decoder throw NullPointerException.
            decoder.getClass();
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            boolean decoding = true;
            // Bit 1 marks category_id as seen and bit 2 marks category_name, even when the value
            // is null.
            int mask = 0;
            String categoryId = null;
            String categoryName = null;
            while (decoding) {
                int index = input.decodeElementIndex(desc);
                // A return of -1 from decodeElementIndex ends the loop.
                if (index == -1) {
                    decoding = false;
                } else if (index == 0) {
                    // A repeated category_id is decoded again with the earlier value passed in,
                    // and the result replaces it.
                    categoryId = (String) input.decodeNullableSerializableElement(desc, 0, lr3.a, categoryId);
                    mask |= 1;
                } else {
                    // Any index other than 0, 1 or -1 reaches here and throws r64 with that index.
                    if (index != 1) {
                        throw new r64(index);
                    }
                    categoryName = (String) input.decodeNullableSerializableElement(desc, 1, lr3.a, categoryName);
                    mask |= 2;
                }
            }
            input.endStructure(desc);
            // Example: input with only category_name "Movies" gives mask 2, so categoryId stays
            // null and categoryName is "Movies".
            return new XVodCategory(mask, categoryId, categoryName, null);
        }

        public final void serialize(Encoder encoder, XVodCategory category) {
            encoder.getClass();
            // Both arguments are null-checked before beginStructure.
            category.getClass();
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            XVodCategory.write$Self$Selnovan_engine(category, output, desc);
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
     * Mask 3 keeps both arguments, and mask 0 sets both fields to null whatever is passed.
     */
    public XVodCategory(int mask, String categoryId, String categoryName, ee3 marker) {
        if ((mask & 1) == 0) {
            this.categoryId = null;
        } else {
            this.categoryId = categoryId;
        }
        if ((mask & 2) == 0) {
            this.categoryName = null;
        } else {
            this.categoryName = categoryName;
        }
    }

    /**
     * Returns the raw category_id string, or null when it was absent.
     */
    public final String getCategoryId() {
        return this.categoryId;
    }

    /**
     * Returns the raw category_name string, or null when it was absent.
     */
    public final String getCategoryName() {
        return this.categoryName;
    }

    /**
     * A null value is written only when output.shouldEncodeElementDefault(serialDesc, index) returns true; otherwise the key is
     * left out of the output.
     */
    public static final void write$Self$Selnovan_engine(XVodCategory self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // Index 0 writes category_id; the index must match its position in the descriptor.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.categoryId != null) {
            output.encodeNullableSerializableElement(serialDesc, 0, lr3.a, self.categoryId);
        }
        // Index 1 writes category_name.
        if (output.shouldEncodeElementDefault(serialDesc, 1) || self.categoryName != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, lr3.a, self.categoryName);
        }
    }
}
