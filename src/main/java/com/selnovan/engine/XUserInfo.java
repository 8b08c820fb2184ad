/*
 * Reads and writes an account's user info as seven nullable strings, using kotlinx.serialization.
 * $serializer.deserialize loops over decodeElementIndex, keeps each value and sets a bit in a
 * mask, then hands both to the constructor. The constructor keeps only the fields whose bit is
 * set, and serialize goes through write$Self$Selnovan_engine. The order of names in the descriptor
 * fixes each element's index, so childSerializers, the case list, the mask bits and the write
 * order must stay aligned. XtreamParsers.parseAccount reads the getters and turns the raw strings
 * into typed account values.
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

final class XUserInfo {
    /**
     * The shared Companion is built through the ee0 overload with null, and its serializer()
     * returns $serializer.INSTANCE.
     */
    public static final Companion Companion = new Companion(null);

    private final String username;

    private final String status;
    private final String auth;
    private final String expDate;
    private final String isTrial;
    private final String activeCons;
    private final String maxConnections;

    @bj0
    public static final class $serializer implements r41 {

        public static final $serializer INSTANCE;

        private static final SerialDescriptor descriptor;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            // The count 7 must equal the names registered below. A name's position is its index in
            // deserialize and write$Self$Selnovan_engine, and bit 1 << index in the mask.
            hv2 generatedDescriptor = new hv2("com.selnovan.engine.XUserInfo", serializer, 7);
            generatedDescriptor.l("username", true);
            generatedDescriptor.l("status", true);
            generatedDescriptor.l("auth", true);
            generatedDescriptor.l("exp_date", true);
            generatedDescriptor.l("is_trial", true);
            generatedDescriptor.l("active_cons", true);
            generatedDescriptor.l("max_connections", true);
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
            // Bridge for the untyped interface call; a non-XUserInfo argument throws
            // ClassCastException at the cast.
            serialize(encoder, (XUserInfo) obj);
        }

        @Override
        public final KSerializer[] childSerializers() {
            lr3 stringSerializer = lr3.a;
            // Holds one entry per element, in the same order as the names in the descriptor, so
            // entry i serves index i.
            return new KSerializer[]{o74.F(stringSerializer), o74.F(stringSerializer), o74.F(stringSerializer), o74.F(stringSerializer), o74.F(stringSerializer), o74.F(stringSerializer), o74.F(stringSerializer)};
        }

        @Override
        public final XUserInfo deserialize(Decoder decoder) {
            // getClass() acts as a null check: a null decoder throws NullPointerException before
            // any structure is opened.
            decoder.getClass();
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            // Bit i of mask records that element i appeared in the input, whatever its value,
            // including an explicit null.
            int mask = 0;
            String username = null;
            String status = null;
            String auth = null;
            String expDate = null;
            String isTrial = null;
            String activeCons = null;
            String maxConnections = null;
            // Loops until decodeElementIndex returns -1, the decoder's end-of-structure signal, so
            // keys may arrive in any order.
            int decoding = 1;
            while (decoding != 0) {
                int index = input.decodeElementIndex(desc);
                switch (index) {
                    case -1:
                        decoding = 0;
                        continue;
                    case 0:
                        // The current value is passed in as the previous value, so a repeated key
                        // is decoded again and its result replaces the earlier one; the mask bit
                        // simply stays set.
                        username = (String) input.decodeNullableSerializableElement(desc, 0, lr3.a, username);
                        mask |= 1;
                        continue;
                    case 1:
                        status = (String) input.decodeNullableSerializableElement(desc, 1, lr3.a, status);
                        mask |= 2;
                        continue;
                    case 2:
                        auth = (String) input.decodeNullableSerializableElement(desc, 2, lr3.a, auth);
                        mask |= 4;
                        continue;
                    case 3:
                        expDate = (String) input.decodeNullableSerializableElement(desc, 3, lr3.a, expDate);
                        mask |= 8;
                        continue;
                    case 4:
                        isTrial = (String) input.decodeNullableSerializableElement(desc, 4, lr3.a, isTrial);
                        mask |= 16;
                        continue;
                    case 5:
                        activeCons = (String) input.decodeNullableSerializableElement(desc, 5, lr3.a, activeCons);
                        mask |= 32;
                        continue;
                    case 6:
                        maxConnections = (String) input.decodeNullableSerializableElement(desc, 6, lr3.a, maxConnections);
                        mask |= 64;
                        continue;
                    // An index outside 0 to 6 throws r64 carrying that index.
                    default:
                        throw new r64(index);
                }
            }
            // endStructure runs only after -1 has been seen, closing the structure that
            // beginStructure opened.
            input.endStructure(desc);
            // Example: input holding only auth "1" and exp_date gives mask 4 | 8 = 12, so those
            // two fields are kept and the other five stay null.
            return new XUserInfo(mask, username, status, auth, expDate, isTrial, activeCons, maxConnections, null);
        }

        public final void serialize(Encoder encoder, XUserInfo info) {
            encoder.getClass();
            // Both arguments are null-checked with getClass() before the encoder is touched.
            info.getClass();
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            // All element writing happens in the static write method, between beginStructure and
            // endStructure.
            XUserInfo.write$Self$Selnovan_engine(info, output, desc);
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
     * Each field takes its argument only when its mask bit is set and is null otherwise, so mask 0
     * leaves every field null whatever values are passed.
     */
    public XUserInfo(int mask, String username, String status, String auth, String expDate, String isTrial, String activeCons, String maxConnections, ee3 marker) {
        if ((mask & 1) == 0) {
            this.username = null;
        } else {
            this.username = username;
        }
        if ((mask & 2) == 0) {
            this.status = null;
        } else {
            this.status = status;
        }
        if ((mask & 4) == 0) {
            this.auth = null;
        } else {
            this.auth = auth;
        }
        if ((mask & 8) == 0) {
            this.expDate = null;
        } else {
            this.expDate = expDate;
        }
        if ((mask & 16) == 0) {
            this.isTrial = null;
        } else {
            this.isTrial = isTrial;
        }
        if ((mask & 32) == 0) {
            this.activeCons = null;
        } else {
            this.activeCons = activeCons;
        }
        if ((mask & 64) == 0) {
            this.maxConnections = null;
        } else {
            this.maxConnections = maxConnections;
        }
    }

    /**
     * Returns the raw string; parseAccount turns it into activeConnections and uses 0 when no
     * number results.
     */
    public final String getActiveCons() {
        return this.activeCons;
    }

    public final String getAuth() {
        return this.auth;
    }

    /**
     * Returns the raw string; parseAccount passes it through pr3.p0 and wr3.L to get expiresAt,
     * which may be null.
     */
    public final String getExpDate() {
        return this.expDate;
    }

    /**
     * Returns the raw string; parseAccount uses 1 when the field is absent or wr3.J gives null.
     */
    public final String getMaxConnections() {
        return this.maxConnections;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getUsername() {
        return this.username;
    }

    /**
     * Returns the raw string, not a boolean; parseAccount treats it as true only when its pr3.p0
     * form equals "1".
     */
    public final String isTrial() {
        return this.isTrial;
    }

    /**
     * Writes elements in index order 0 to 6. A null field is skipped unless output.shouldEncodeElementDefault(serialDesc, index)
     * returns true, so when it returns false a null value leaves no key in the output.
     */
    public static final void write$Self$Selnovan_engine(XUserInfo self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // The index in each check and call must equal the element's position in the descriptor,
        // which is 0 for username.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.username != null) {
            output.encodeNullableSerializableElement(serialDesc, 0, lr3.a, self.username);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 1) || self.status != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, lr3.a, self.status);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || self.auth != null) {
            output.encodeNullableSerializableElement(serialDesc, 2, lr3.a, self.auth);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 3) || self.expDate != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, lr3.a, self.expDate);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || self.isTrial != null) {
            output.encodeNullableSerializableElement(serialDesc, 4, lr3.a, self.isTrial);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 5) || self.activeCons != null) {
            output.encodeNullableSerializableElement(serialDesc, 5, lr3.a, self.activeCons);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 6) || self.maxConnections != null) {
            output.encodeNullableSerializableElement(serialDesc, 6, lr3.a, self.maxConnections);
        }
    }
}
