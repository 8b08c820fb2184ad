/*
 * Immutable catalogue entry with an id, title, year, media type and creator that can be read and
 * written through kotlinx.serialization, and that derives a cover image URL and an audio flag.
 * Decoding goes through the nested serializer, which records each element it sees in a bit mask
 * and passes that mask to the constructor taking seen1. That constructor rejects input lacking id
 * or title and fills in defaults for year, mediatype and creator. write$Self encodes the other way
 * and leaves out elements still at those same defaults unless the format asks for them.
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
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import unnamed.SynthesizedDeclaration;

public final class ArchiveItem {

    public static final Companion Companion = new Companion();

    private final String id;

    private final String title;

    private final String year;

    private final String mediatype;

    private final String creator;

    public ArchiveItem(String id, String title, String year, String mediatype, String creator) {
        super();
        this.id = id;
        this.title = title;
        this.year = year;
        this.mediatype = mediatype;
        this.creator = creator;
    }

    public final String getId() { return this.id; }

    public final String getTitle() { return this.title; }

    public final String getYear() { return this.year; }

    public final String getCreator() { return this.creator; }

    /**
     * Writes id and title unconditionally because they are required. Each optional element is
     * skipped when it equals its default, unless shouldEncodeElementDefault says the format wants
     * defaults written. The defaults tested here must stay the same as the ones the seen1
     * constructor fills in, or a round trip would change values.
     */
    public static final void write$Self$Selnovan_engine(ArchiveItem self, CompositeEncoder output, SerialDescriptor serialDesc) {
        CompositeEncoder encoder = output;
        encoder.encodeStringElement(serialDesc, 0, self.id);
        encoder.encodeStringElement(serialDesc, 1, self.title);
        if (encoder.shouldEncodeElementDefault(serialDesc, 2) || !Intrinsics.areEqual(self.year, "")) encoder.encodeStringElement(serialDesc, 2, self.year);
        if (encoder.shouldEncodeElementDefault(serialDesc, 3) || !Intrinsics.areEqual(self.mediatype, "movies")) encoder.encodeStringElement(serialDesc, 3, self.mediatype);
        if (encoder.shouldEncodeElementDefault(serialDesc, 4) || !Intrinsics.areEqual(self.creator, "")) encoder.encodeStringElement(serialDesc, 4, self.creator);
    }

    public int hashCode() {
        int h = this.id.hashCode();
        h = h * 31 + this.title.hashCode();
        h = h * 31 + this.year.hashCode();
        h = h * 31 + this.mediatype.hashCode();
        h = h * 31 + this.creator.hashCode();
        return h;
    }

    public String toString() {
        return "ArchiveItem(id=" + this.id + ", title=" + this.title + ", year=" + this.year + ", mediatype=" + this.mediatype + ", creator=" + this.creator + ")";
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ArchiveItem)) return false;
        ArchiveItem archiveItem = (ArchiveItem) other;
        if (!Intrinsics.areEqual(this.id, archiveItem.id)) return false;
        if (!Intrinsics.areEqual(this.title, archiveItem.title)) return false;
        if (!Intrinsics.areEqual(this.year, archiveItem.year)) return false;
        if (!Intrinsics.areEqual(this.mediatype, archiveItem.mediatype)) return false;
        if (!Intrinsics.areEqual(this.creator, archiveItem.creator)) return false;
        return true;
    }

    /**
     * Appends the id to a fixed image-service prefix with no encoding, so the id is used as it
     * stands in the path.
     */
    public final String getCoverUrl() {
        return "https://archive.org/services/img/"+ this.id;
    }

    /**
     * Any media type other than "movies" counts as audio, including an empty string. An item
     * decoded without a mediatype element gets "movies" and so is not audio.
     */
    public final boolean isAudio() {
        return !(Intrinsics.areEqual(this.mediatype, "movies"));
    }

    @SynthesizedDeclaration
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // The order of elements fixes the index that encode and decode use for each one and
            // the bit 1<<index set for it. The boolean marks the elements that may be absent.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.selnovan.engine.ArchiveItem", INSTANCE, 5);
            generatedDescriptor.addElement("id", false);
            generatedDescriptor.addElement("title", false);
            generatedDescriptor.addElement("year", true);
            generatedDescriptor.addElement("mediatype", true);
            generatedDescriptor.addElement("creator", true);
            descriptor = generatedDescriptor;
        }

        private $serializer() {}

        /**
         * One serializer per element, in descriptor order; all five are plain strings.
         */
        public KSerializer[] childSerializers() {
            KSerializer stringSer = StringSerializer.INSTANCE;
            return new KSerializer[]{stringSer, stringSer, stringSer, stringSer, stringSer};
        }

        /**
         * Reads elements in whatever order the decoder reports them until it returns -1, ORing bit
         * 1<<index into bc for each one. For input holding id, title and mediatype, bc ends as
         * 1|2|8 = 11. Any index outside 0..4 throws UnknownFieldException. Fields never read stay
         * null here and are replaced by defaults in the constructor.
         */
        public ArchiveItem deserialize(Decoder decoder) {
            boolean loop = true;
            int bc = 0;
            String id = null, title = null, year = null, mediatype = null, creator = null;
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
                        year = inputBC.decodeStringElement(descriptor, 2);
                        bc |= 4;
                        break;
                    case 3:
                        mediatype = inputBC.decodeStringElement(descriptor, 3);
                        bc |= 8;
                        break;
                    case 4:
                        creator = inputBC.decodeStringElement(descriptor, 4);
                        bc |= 16;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            inputBC.endStructure(descriptor);
            return new ArchiveItem(bc, id, title, year, mediatype, creator, null);
        }

        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Wraps write$Self between beginStructure and endStructure so the format sees one
         * structured value.
         */
        public void serialize(Encoder encoder, ArchiveItem value) {
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder encoderBC = encoder.beginStructure(serialDesc);
            ArchiveItem.write$Self$Selnovan_engine(value, encoderBC, serialDesc);
            encoderBC.endStructure(serialDesc);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return SerializerArrays.EMPTY;
        }

        /**
         * Untyped entry point: a value that is not an ArchiveItem fails the cast with
         * ClassCastException.
         */
        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (ArchiveItem) value);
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
     * Builds an item from the decoded values plus the mask of seen elements; bits 1 and 2 (id and
     * title) are required. With seen1 = 11, 11 & 3 = 3, so construction goes ahead: year and
     * creator take their defaults because bits 4 and 16 are clear, and mediatype keeps the decoded
     * value because bit 8 is set. With seen1 = 9, 9 & 3 = 1, and the missing-field helper is
     * called.
     */
    public ArchiveItem(int seen1, String id, String title, String year, String mediatype, String creator, SerializationConstructorMarker serializationConstructorMarker) {
        if ((seen1 & 3) != 3) {
            SerializationHelper.throwMissingFieldException(seen1, 3, $serializer.INSTANCE.getDescriptor());
            // Ends the branch with a throw, so a missing required field never yields a half-built
            // object.
            throw null;
        } else {
            this.id = id;
            this.title = title;
            if ((seen1 & 4) == 0) {
                this.year = "";
            } else {
                this.year = year;
            }
            if ((seen1 & 8) == 0) {
                this.mediatype = "movies";
            } else {
                this.mediatype = mediatype;
            }
            if ((seen1 & 16) == 0) {
                this.creator = "";
            } else {
                this.creator = creator;
            }
        }
    }

    /**
     * Lets callers leave out arguments: each set bit in mask replaces that argument with its
     * default before delegating. Mask 4|16 = 20 forces year and creator to their defaults, while
     * mediatype is used as passed.
     */
    public ArchiveItem(String id, String title, String year, String mediatype, String creator, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(id, title, (mask & 4) != 0 ? "" : year, (mask & 8) != 0 ? "movies" : mediatype, (mask & 16) != 0 ? "" : creator);
    }
}
