/*
 * Holds a radio station as nine immutable properties, along with the kotlinx.serialization code
 * that writes it to and reads it from a structured format. The nested $serializer builds a
 * nine-element descriptor once. It reads elements in whatever order the decoder yields them and
 * records each one in a bit mask. It then hands the values and the mask to the bitmask
 * constructor, which fills in defaults for absent optional fields. Writing goes through
 * write$Self$Selnovan_engine, which skips optional properties that still equal those same
 * defaults, so a written station reads back unchanged.
 */
package com.selnovan.engine;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.CollectionValueSerializer;
import unnamed.EmptyItems;
import unnamed.FieldPresence;
import unnamed.GeneratedDescriptor;
import unnamed.IntValueSerializer;
import unnamed.InternalApi;
import unnamed.KotlinSupport;
import unnamed.LazyInitializer;
import unnamed.LazyMode;
import unnamed.LazyRef;
import unnamed.SchemaSerializer;
import unnamed.SerializationMarker;
import unnamed.SerializerArrays;
import unnamed.SerializerWrappers;
import unnamed.StringValueSerializer;
import unnamed.UnknownIndexException;

@kotlinx.serialization.Serializable
public final class RadioStation {

    /**
     * The single holder through which callers obtain the generated serializer.
     */
    public static final Companion Companion = new Companion();

    // Only the tags list needs a lazily built element serializer.
    private static final LazyRef[] $childSerializers;

    /**
     * Fields are declared in element-index order: id is index 0 and bit 1 of the decode mask, and
     * each following field takes the next index and the next bit, up to codec at index 8 and bit
     * 0x100.
     */
    private final String id;

    private final String name;

    private final String url;

    /**
     * The only property that may be null; it defaults to null, while the other optional strings
     * default to the empty string.
     */
    private final String logoUrl;

    private final String countryCode;

    private final String country;

    /**
     * Defaults to EmptyItems.INSTANCE when absent from the input, and is read and written with the
     * serializer held in slot 6 of $childSerializers.
     */
    private final List<String> tags;

    /**
     * Defaults to 0 when absent, so a bitrate of 0 is left out on write unless the format asks for
     * defaults.
     */
    private final int bitrate;

    /**
     * Like countryCode, codec has no getter here; it is visible only through toString, equals,
     * hashCode and serialization.
     */
    private final String codec;

    static {
        LazyInitializer initializer = new LazyInitializer((byte) 19);
        // Slot 6 matches the element index of tags; every other slot stays null because the other
        // properties use singleton serializers directly.
        $childSerializers = new LazyRef[]{null, null, null, null, null, null, KotlinSupport.lazyOf(LazyMode.PUBLICATION, initializer), null, null};
    }

    /**
     * Stores the values as given, with no checks; hashCode later calls hashCode on every reference
     * field except logoUrl, so only logoUrl can be null there.
     */
    public RadioStation(
        String id,
        String name,
        String url,
        String logoUrl,
        String countryCode,
        String country,
        List<String> tags,
        int bitrate,
        String codec
    ) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.logoUrl = logoUrl;
        this.countryCode = countryCode;
        this.country = country;
        this.tags = tags;
        this.bitrate = bitrate;
        this.codec = codec;
    }

    // Used by the generated serializer; each bit of seenFields marks a decoded property,
    // and properties that were not decoded take their defaults.
    public RadioStation(int seenFields, String id, String name, String url, String logoUrl, String countryCode,
            String country, List tags, int bitrate, String codec, SerializationMarker marker) {
        // Bits 1, 2 and 4 are id, name and url, the three required elements. For example,
        // seenFields 0x1FD (every bit but 2) gives 0x1FD & 7 = 5, so the missing name is reported
        // and construction does not complete.
        if (7 != (seenFields & 7)) {
            FieldPresence.reportMissing(seenFields, 7, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.id = id;
        this.name = name;
        this.url = url;
        // Each optional field takes the decoded value only when its bit is set; otherwise it gets
        // the same default that write$Self compares against when deciding to omit it.
        if ((seenFields & 8) == 0) {
            this.logoUrl = null;
        } else {
            this.logoUrl = logoUrl;
        }
        if ((seenFields & 0x10) == 0) {
            this.countryCode = "";
        } else {
            this.countryCode = countryCode;
        }
        if ((seenFields & 0x20) == 0) {
            this.country = "";
        } else {
            this.country = country;
        }
        if ((seenFields & 0x40) == 0) {
            this.tags = EmptyItems.INSTANCE;
        } else {
            this.tags = tags;
        }
        if ((seenFields & 0x80) == 0) {
            this.bitrate = 0;
        } else {
            this.bitrate = bitrate;
        }
        if ((seenFields & 0x100) == 0) {
            this.codec = "";
            return;
        }
        this.codec = codec;
    }

    /**
     * Each call constructs a new collection serializer over string elements; tagsSerializer()
     * exposes it publicly.
     */
    private static final KSerializer _childSerializers$_anonymous_() {
        return new CollectionValueSerializer(StringValueSerializer.INSTANCE, (byte) 0);
    }

    public static KSerializer tagsSerializer() {
        return _childSerializers$_anonymous_();
    }

    // Properties still holding their defaults are written only when the format asks for defaults.
    public static final void write$Self$Selnovan_engine(RadioStation self, CompositeEncoder output, SerialDescriptor serialDesc) {
        LazyRef[] lazySerializers = $childSerializers;
        String id = self.id;
        CompositeEncoder encoder = output;
        // id, name and url are written unconditionally at indices 0 to 2, because decoding fails
        // without them.
        encoder.encodeStringElement(serialDesc, 0, id);
        encoder.encodeStringElement(serialDesc, 1, self.name);
        encoder.encodeStringElement(serialDesc, 2, self.url);
        // logoUrl goes through the nullable element path because it may be null; it is skipped
        // only when it is null and defaults are not requested.
        if (encoder.shouldEncodeElementDefault(serialDesc, 3) || self.logoUrl != null) {
            encoder.encodeNullableSerializableElement(serialDesc, 3, StringValueSerializer.INSTANCE, self.logoUrl);
        }
        if (encoder.shouldEncodeElementDefault(serialDesc, 4) || !KotlinSupport.valuesEqual(self.countryCode, "")) {
            encoder.encodeStringElement(serialDesc, 4, self.countryCode);
        }
        if (encoder.shouldEncodeElementDefault(serialDesc, 5) || !KotlinSupport.valuesEqual(self.country, "")) {
            encoder.encodeStringElement(serialDesc, 5, self.country);
        }
        // tags is compared against the same EmptyItems.INSTANCE that the decoding constructor
        // assigns, and is written with the serializer from lazy slot 6.
        if (encoder.shouldEncodeElementDefault(serialDesc, 6) || !KotlinSupport.valuesEqual(self.tags, EmptyItems.INSTANCE)) {
            encoder.encodeSerializableElement(serialDesc, 6, (KSerializer) lazySerializers[6].getValue(), self.tags);
        }
        // With defaults off, a station whose bitrate is 0 and codec is "" writes no element 7 or
        // 8; decoding then leaves bits 0x80 and 0x100 clear and restores 0 and "".
        if (encoder.shouldEncodeElementDefault(serialDesc, 7) || self.bitrate != 0) {
            encoder.encodeIntElement(serialDesc, 7, self.bitrate);
        }
        if (encoder.shouldEncodeElementDefault(serialDesc, 8) || !KotlinSupport.valuesEqual(self.codec, "")) {
            encoder.encodeStringElement(serialDesc, 8, self.codec);
        }
    }

    public static final class Companion {
        private Companion() {}
        /**
         * Returns the shared $serializer singleton, so every caller uses the one descriptor built
         * in its static block.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public final String getName() {
        return this.name;
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getLogoUrl() {
        return this.logoUrl;
    }

    public final String getUrl() {
        return this.url;
    }

    public final int getBitrate() {
        return this.bitrate;
    }

    public final List<String> getTags() {
        return this.tags;
    }

    public final String getId() {
        return this.id;
    }

    /**
     * Prints all nine properties in declaration order.
     */
    public String toString() {
        return "RadioStation(id=" + this.id + ", name=" + this.name + ", url=" + this.url + ", logoUrl=" + this.logoUrl + ", countryCode=" + this.countryCode + ", country=" + this.country + ", tags=" + this.tags + ", bitrate=" + this.bitrate + ", codec=" + this.codec + ")";
    }

    /**
     * Combines the fields in declaration order with the multiplier 31; logoUrl contributes 0 when
     * null and bitrate is added as its int value. It uses the same fields as equals, so equal
     * stations hash alike.
     */
    public int hashCode() {
        int result = this.id.hashCode();
        result = result * 31 + this.name.hashCode();
        result = result * 31 + this.url.hashCode();
        result = result * 31 + (this.logoUrl == null ? 0 : this.logoUrl.hashCode());
        result = result * 31 + this.countryCode.hashCode();
        result = result * 31 + this.country.hashCode();
        result = result * 31 + this.tags.hashCode();
        result = result * 31 + this.bitrate;
        result = result * 31 + this.codec.hashCode();
        return result;
    }

    /**
     * Compares the nine fields in declaration order and stops at the first difference; bitrate is
     * compared as a primitive and the rest through valuesEqual.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RadioStation)) {
            return false;
        } else {
            RadioStation station = (RadioStation)other;
            if (!KotlinSupport.valuesEqual(this.id, station.id)) {
                return false;
            } else if (!KotlinSupport.valuesEqual(this.name, station.name)) {
                return false;
            } else if (!KotlinSupport.valuesEqual(this.url, station.url)) {
                return false;
            } else if (!KotlinSupport.valuesEqual(this.logoUrl, station.logoUrl)) {
                return false;
            } else if (!KotlinSupport.valuesEqual(this.countryCode, station.countryCode)) {
                return false;
            } else if (!KotlinSupport.valuesEqual(this.country, station.country)) {
                return false;
            } else if (!KotlinSupport.valuesEqual(this.tags, station.tags)) {
                return false;
            } else if (this.bitrate != station.bitrate) {
                return false;
            } else {
                return KotlinSupport.valuesEqual(this.codec, station.codec);
            }
        }
    }

    /**
     * A stateless singleton implementing the serializer interface for RadioStation; its descriptor
     * is built once, when the class is initialized.
     */
    @InternalApi
    public static final class $serializer implements SchemaSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // INSTANCE is assigned before this block runs, because static initializers execute in
            // textual order, so the descriptor receives a non-null serializer. The flag passed to
            // addField is false for exactly id, name and url, the three fields the decoding
            // constructor requires.
            GeneratedDescriptor generated = new GeneratedDescriptor("com.selnovan.engine.RadioStation", INSTANCE, 9);
            generated.addField("id", false);
            generated.addField("name", false);
            generated.addField("url", false);
            generated.addField("logoUrl", true);
            generated.addField("countryCode", true);
            generated.addField("country", true);
            generated.addField("tags", true);
            generated.addField("bitrate", true);
            generated.addField("codec", true);
            descriptor = generated;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            // Returns one serializer per element index; slot 3 is wrapped as nullable to match
            // logoUrl, and slot 6 is resolved from the shared lazy reference.
            LazyRef[] lazySerializers = RadioStation.$childSerializers;
            KSerializer[] serializers = new KSerializer[9];
            StringValueSerializer string = StringValueSerializer.INSTANCE;
            serializers[0] = string;
            serializers[1] = string;
            serializers[2] = string;
            serializers[3] = SerializerWrappers.nullable(string);
            serializers[4] = string;
            serializers[5] = string;
            serializers[6] = (KSerializer) lazySerializers[6].getValue();
            serializers[7] = IntValueSerializer.INSTANCE;
            serializers[8] = string;
            return serializers;
        }

        @Override
        public final RadioStation deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            LazyRef[] lazySerializers = RadioStation.$childSerializers;
            // Locals start at null or 0 and keep that value for any element not read; the bitmask
            // constructor then replaces them with defaults, or rejects the input if a required one
            // is missing.
            String id = null;
            String name = null;
            String url = null;
            String logoUrl = null;
            String countryCode = null;
            String country = null;
            List tags = null;
            String codec = null;
            int seenFields = 0;
            int bitrate = 0;
            boolean reading = true;
            while (reading) {
                // Elements may arrive in any order; -1 marks the end of the structure, and every
                // other index stores its value and sets bit 1 << index, for instance index 5 sets
                // 0x20.
                int index = input.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        id = input.decodeStringElement(descriptor, 0);
                        seenFields |= 1;
                        continue;
                    case 1:
                        name = input.decodeStringElement(descriptor, 1);
                        seenFields |= 2;
                        continue;
                    case 2:
                        url = input.decodeStringElement(descriptor, 2);
                        seenFields |= 4;
                        continue;
                    case 3:
                        // The value read so far is passed in as the previous value, so a repeated
                        // element is decoded against it.
                        logoUrl = (String) input.decodeNullableSerializableElement(descriptor, 3, StringValueSerializer.INSTANCE, logoUrl);
                        seenFields |= 8;
                        continue;
                    case 4:
                        countryCode = input.decodeStringElement(descriptor, 4);
                        seenFields |= 0x10;
                        continue;
                    case 5:
                        country = input.decodeStringElement(descriptor, 5);
                        seenFields |= 0x20;
                        continue;
                    case 6:
                        tags = (List) input.decodeSerializableElement(descriptor, 6, (KSerializer) lazySerializers[6].getValue(), tags);
                        seenFields |= 0x40;
                        continue;
                    case 7:
                        bitrate = input.decodeIntElement(descriptor, 7);
                        seenFields |= 0x80;
                        continue;
                    case 8:
                        codec = input.decodeStringElement(descriptor, 8);
                        seenFields |= 0x100;
                        continue;
                    default:
                        // An index outside 0 to 8 cannot belong to this descriptor, so it aborts
                        // decoding.
                        throw new UnknownIndexException(index);
                }
            }
            // endStructure runs before construction, so a missing required field is reported only
            // after the whole structure has been consumed.
            input.endStructure(descriptor);
            return new RadioStation(seenFields, id, name, url, logoUrl, countryCode, country, tags, bitrate, codec, null);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Opens the structure, delegates element writing to the static write$Self method, then
         * closes it; the begin and end calls must bracket the writes.
         */
        public final void serialize(Encoder encoder, RadioStation station) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            RadioStation.write$Self$Selnovan_engine(station, output, descriptor);
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // RadioStation has no type parameters, so no serializers are supplied for them.
            return SerializerArrays.EMPTY;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for untyped callers; a value of another type fails at the cast.
            serialize(encoder, (RadioStation) value);
        }
    }
}
