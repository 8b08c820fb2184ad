/*
 * Immutable audiobook record with an id, title, author, language, duration in seconds,
 * description, feed URL and optional cover URL. It can be read and written through
 * kotlinx.serialization and turned into a Podcast through asFeed. The nested serializer decodes
 * elements into locals while setting bit 1<<index in a mask; the seen1 constructor then checks
 * that id, title and rssUrl arrived and fills in defaults for the rest. write$Self encodes the
 * other way and leaves out optional elements still at those defaults unless the format asks for
 * them.
 */
package com.selnovan.engine;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.SerializerArrays;
import unnamed.SerializationHelper;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import unnamed.BuiltinSerializers;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.LongSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import unnamed.SynthesizedDeclaration;

@kotlinx.serialization.Serializable
public final class Audiobook {

    public static final Companion Companion = new Companion();

    private final String id;

    private final String title;

    private final String author;

    private final String language;

    /**
     * Whole seconds. It is 0 when decoding finds no element for it and when the mask constructor
     * is told to use the default.
     */
    private final long durationSecs;

    private final String description;

    private final String rssUrl;

    /**
     * The only nullable field: null when absent, and hashed as 0.
     */
    private final String coverUrl;

    public Audiobook(String id, String title, String author, String language, long durationSecs, String description, String rssUrl, String coverUrl) {
        super();
        this.id = id;
        this.title = title;
        this.author = author;
        this.language = language;
        this.durationSecs = durationSecs;
        this.description = description;
        this.rssUrl = rssUrl;
        this.coverUrl = coverUrl;
    }

    public final String getId() { return this.id; }

    public final String getTitle() { return this.title; }

    public final String getAuthor() { return this.author; }

    public final String getLanguage() { return this.language; }

    public final long getDurationSecs() { return this.durationSecs; }

    public final String getCoverUrl() { return this.coverUrl; }

    /**
     * Passes id, title, author, cover URL and feed URL to a new Podcast; language, duration and
     * description are not carried over.
     */
    public final Podcast asFeed() {
        return new Podcast(this.id, this.title, this.author, this.coverUrl, this.rssUrl);
    }

    /**
     * Elements 0, 1 and 6 are required and always written. Optional ones are written only when
     * shouldEncodeElementDefault asks for defaults or the value differs from its default. For
     * example, durationSecs is written when it is not 0, and coverUrl only when it is non-null,
     * through the nullable string path. These defaults have to match what the seen1 constructor
     * assigns so that decoding restores the same object.
     */
    public static final void write$Self$Selnovan_engine(Audiobook self, CompositeEncoder output, SerialDescriptor serialDesc) {
        CompositeEncoder encoder = output;
        encoder.encodeStringElement(serialDesc, 0, self.id);
        encoder.encodeStringElement(serialDesc, 1, self.title);
        if (encoder.shouldEncodeElementDefault(serialDesc, 2) || !Intrinsics.areEqual(self.author, "")) encoder.encodeStringElement(serialDesc, 2, self.author);
        if (encoder.shouldEncodeElementDefault(serialDesc, 3) || !Intrinsics.areEqual(self.language, "")) encoder.encodeStringElement(serialDesc, 3, self.language);
        if (encoder.shouldEncodeElementDefault(serialDesc, 4) || self.durationSecs != 0L) encoder.encodeLongElement(serialDesc, 4, self.durationSecs);
        if (encoder.shouldEncodeElementDefault(serialDesc, 5) || !Intrinsics.areEqual(self.description, "")) encoder.encodeStringElement(serialDesc, 5, self.description);
        encoder.encodeStringElement(serialDesc, 6, self.rssUrl);
        if (encoder.shouldEncodeElementDefault(serialDesc, 7) || self.coverUrl != null) encoder.encodeNullableSerializableElement(serialDesc, 7, StringSerializer.INSTANCE, self.coverUrl);
    }

    /**
     * Every string except coverUrl is dereferenced directly and must be non-null; coverUrl adds 0
     * when null. The folding order matches the order equals uses.
     */
    public int hashCode() {
        int h = this.id.hashCode();
        h = h * 31 + this.title.hashCode();
        h = h * 31 + this.author.hashCode();
        h = h * 31 + this.language.hashCode();
        h = h * 31 + Long.hashCode(this.durationSecs);
        h = h * 31 + this.description.hashCode();
        h = h * 31 + this.rssUrl.hashCode();
        h = h * 31 + (this.coverUrl == null ? 0 : this.coverUrl.hashCode());
        return h;
    }

    public String toString() {
        return "Audiobook(id=" + this.id + ", title=" + this.title + ", author=" + this.author + ", language=" + this.language + ", durationSecs=" + this.durationSecs + ", description=" + this.description + ", rssUrl=" + this.rssUrl + ", coverUrl=" + this.coverUrl + ")";
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Audiobook)) return false;
        Audiobook audiobook = (Audiobook) other;
        if (!Intrinsics.areEqual(this.id, audiobook.id)) return false;
        if (!Intrinsics.areEqual(this.title, audiobook.title)) return false;
        if (!Intrinsics.areEqual(this.author, audiobook.author)) return false;
        if (!Intrinsics.areEqual(this.language, audiobook.language)) return false;
        if (this.durationSecs != audiobook.durationSecs) return false;
        if (!Intrinsics.areEqual(this.description, audiobook.description)) return false;
        if (!Intrinsics.areEqual(this.rssUrl, audiobook.rssUrl)) return false;
        if (!Intrinsics.areEqual(this.coverUrl, audiobook.coverUrl)) return false;
        return true;
    }

    @SynthesizedDeclaration
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Eight elements, where each element's index is its bit position in the decode mask,
            // so reordering these lines shifts every bit test in the seen1 constructor. Only id,
            // title and rssUrl are marked as not optional.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.selnovan.engine.Audiobook", INSTANCE, 8);
            generatedDescriptor.addElement("id", false);
            generatedDescriptor.addElement("title", false);
            generatedDescriptor.addElement("author", true);
            generatedDescriptor.addElement("language", true);
            generatedDescriptor.addElement("durationSecs", true);
            generatedDescriptor.addElement("description", true);
            generatedDescriptor.addElement("rssUrl", false);
            generatedDescriptor.addElement("coverUrl", true);
            descriptor = generatedDescriptor;
        }

        private $serializer() {}

        /**
         * Order matches the descriptor: strings for elements 0 to 3, 5 and 6, a long for
         * durationSecs and a nullable string serializer for coverUrl.
         */
        public KSerializer[] childSerializers() {
            KSerializer stringSer = StringSerializer.INSTANCE;
            return new KSerializer[]{stringSer, stringSer, stringSer, stringSer, LongSerializer.INSTANCE, stringSer, stringSer, BuiltinSerializers.nullable(stringSer)};
        }

        /**
         * Loops until the decoder reports -1, storing each element by index and ORing 1<<index
         * into bc; unknown indices throw UnknownFieldException. durationSecs starts at 0 and the
         * strings start as null until read. Input with id, title, rssUrl and coverUrl leaves bc =
         * 1+2+64+128 = 195.
         */
        public Audiobook deserialize(Decoder decoder) {
            boolean loop = true;
            int bc = 0;
            String id = null, title = null, author = null, language = null, description = null, rssUrl = null, coverUrl = null;
            long durationSecs = 0L;
            CompositeDecoder inputBC = decoder.beginStructure(descriptor);
            while (loop) {
                int index = inputBC.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        loop = false;
                        break;
                    case 0:
                        id = inputBC.decodeStringElement(descriptor, 0);
                        bc |= 1;
                        break;
                    case 1:
                        title = inputBC.decodeStringElement(descriptor, 1);
                        bc |= 2;
                        break;
                    case 2:
                        author = inputBC.decodeStringElement(descriptor, 2);
                        bc |= 4;
                        break;
                    case 3:
                        language = inputBC.decodeStringElement(descriptor, 3);
                        bc |= 8;
                        break;
                    case 4:
                        durationSecs = inputBC.decodeLongElement(descriptor, 4);
                        bc |= 16;
                        break;
                    case 5:
                        description = inputBC.decodeStringElement(descriptor, 5);
                        bc |= 32;
                        break;
                    case 6:
                        rssUrl = inputBC.decodeStringElement(descriptor, 6);
                        bc |= 64;
                        break;
                    case 7:
                        // The bit is computed first and stored only after the decode call, so bc
                        // records coverUrl only if decoding it returns normally. The earlier
                        // coverUrl value is passed in as the previous value, which is null the
                        // first time.
                        int newMask = bc | 128;
                        coverUrl = (String) inputBC.decodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, coverUrl);
                        bc = newMask;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            inputBC.endStructure(descriptor);
            return new Audiobook(bc, id, title, author, language, durationSecs, description, rssUrl, coverUrl, null);
        }

        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Frames write$Self in begin and end structure calls on the same descriptor.
         */
        public void serialize(Encoder encoder, Audiobook value) {
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder encoderBC = encoder.beginStructure(serialDesc);
            Audiobook.write$Self$Selnovan_engine(value, encoderBC, serialDesc);
            encoderBC.endStructure(serialDesc);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return SerializerArrays.EMPTY;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (Audiobook) value);
        }
    }

    public static final class Companion {
        private Companion() {}

        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * 67 is 1+2+64, the bits for id, title and rssUrl. With seen1 = 195, 195 & 67 = 67, so the
     * object is built: author, language, duration and description take defaults because bits 4, 8,
     * 16 and 32 are clear, and coverUrl keeps its decoded value because bit 128 is set. With seen1
     * = 3, 3 & 67 = 3, and the missing-field helper is called.
     */
    public Audiobook(int seen1, String id, String title, String author, String language, long durationSecs, String description, String rssUrl, String coverUrl, SerializationConstructorMarker serializationConstructorMarker) {
        if ((seen1 & 67) != 67) {
            SerializationHelper.throwMissingFieldException(seen1, 67, $serializer.INSTANCE.getDescriptor());
            // Stops the constructor, so no object exists with a required field unset.
            throw null;
        } else {
            this.id = id;
            this.title = title;
            if ((seen1 & 4) == 0) {
                this.author = "";
            } else {
                this.author = author;
            }
            if ((seen1 & 8) == 0) {
                this.language = "";
            } else {
                this.language = language;
            }
            if ((seen1 & 16) == 0) {
                this.durationSecs = 0L;
            } else {
                this.durationSecs = durationSecs;
            }
            if ((seen1 & 32) == 0) {
                this.description = "";
            } else {
                this.description = description;
            }
            // Required, so it is assigned without a bit test; the check above guarantees bit 64
            // was seen.
            this.rssUrl = rssUrl;
            if ((seen1 & 128) == 0) {
                this.coverUrl = null;
            } else {
                this.coverUrl = coverUrl;
            }
        }
    }

    /**
     * Each set mask bit replaces its argument with the default before delegating. Bit 64 is never
     * tested, so rssUrl, like id and title, is always taken as passed. With mask 128 the cover URL
     * becomes null whatever was given.
     */
    public Audiobook(String id, String title, String author, String language, long durationSecs, String description, String rssUrl, String coverUrl, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(id, title, (mask & 4) != 0 ? "" : author, (mask & 8) != 0 ? "" : language, (mask & 16) != 0 ? 0L : durationSecs, (mask & 32) != 0 ? "" : description, rssUrl, (mask & 128) != 0 ? null : coverUrl);
    }
}
