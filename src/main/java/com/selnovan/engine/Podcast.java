/*
 * Holds one podcast's id, title, author, artwork URL and feed URL, and converts it to and from
 * kotlinx.serialization formats. Companion.serializer() returns the single $serializer, whose
 * descriptor fixes indices 0 to 4 as id, title, author, artworkUrl and feedUrl. Decoding collects
 * elements into locals and sets one bit for each index it sees. It hands that mask to the marker
 * constructor, which rejects missing required fields and fills defaults for author and artworkUrl.
 * Encoding skips those two fields when they hold their defaults, so an omitted field decodes back
 * to the same value.
 */
package com.selnovan.engine;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.BuiltinSerializers;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import unnamed.HashAndStringHelpers;
import unnamed.HashCombiner;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import unnamed.RuntimeHelpers;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import unnamed.SerializationHelper;
import unnamed.SerializerArrays;
import kotlinx.serialization.internal.StringSerializer;
import unnamed.SynthesizedDeclaration;
import kotlinx.serialization.UnknownFieldException;

@kotlinx.serialization.Serializable
public final class Podcast {
    public static final Companion Companion = new Companion(null);
    /**
     * Nullable: it is the only field whose serializer is wrapped with getNullable and whose
     * decoded default is null.
     */
    private final String artworkUrl;
    /**
     * Defaults to the empty string when a decoded input has no author element.
     */
    private final String author;
    private final String feedUrl;
    private final String id;
    private final String title;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final KSerializer serializer() {
            return Podcast.$serializer.INSTANCE;
        }
    }

    public Podcast(String id, String title, String author, String artworkUrl, String feedUrl) {
        this.id = id;
        this.title = title;
        this.author = author;
        this.artworkUrl = artworkUrl;
        this.feedUrl = feedUrl;
    }

    @SynthesizedDeclaration
    public static final class $serializer implements GeneratedSerializer<Podcast> {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer podcastSerializer = new $serializer();
            INSTANCE = podcastSerializer;
            // The count 5 must match the number of addElement calls. The order of those calls
            // assigns the indices that deserialize, childSerializers and the write method use, and
            // that order differs from the field declaration order.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.selnovan.engine.Podcast", podcastSerializer, 5);
            pluginGeneratedSerialDescriptor.addElement("id", false);
            pluginGeneratedSerialDescriptor.addElement("title", false);
            // The true flag marks author and artworkUrl as optional, so input may leave them out;
            // id, title and feedUrl are required.
            pluginGeneratedSerialDescriptor.addElement("author", true);
            pluginGeneratedSerialDescriptor.addElement("artworkUrl", true);
            pluginGeneratedSerialDescriptor.addElement("feedUrl", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] childSerializers() {
            KSerializer stringSerializer = StringSerializer.INSTANCE;
            // One serializer per element in index order; only index 3, artworkUrl, accepts null.
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, BuiltinSerializers.getNullable(stringSerializer), stringSerializer};
        }

        @Override
        public Podcast deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            boolean reading = true;
            int seenFields = 0;
            String id = null;
            String title = null;
            String author = null;
            String artworkUrl = null;
            String feedUrl = null;
            // Elements may arrive in any order; decodeElementIndex returns -1 when the structure
            // has no more elements, which ends the loop.
            while (reading) {
                int index = compositeDecoder.decodeElementIndex(serialDescriptor);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    id = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                    seenFields |= 1;
                } else if (index == 1) {
                    title = compositeDecoder.decodeStringElement(serialDescriptor, 1);
                    seenFields |= 2;
                } else if (index == 2) {
                    author = compositeDecoder.decodeStringElement(serialDescriptor, 2);
                    seenFields |= 4;
                } else if (index == 3) {
                    // Decoded with the nullable serializer, so an explicit null in input is
                    // accepted here, unlike the other four elements.
                    artworkUrl = (String) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, artworkUrl);
                    seenFields |= 8;
                } else {
                    // Any index beyond 4 is rejected rather than skipped.
                    if (index != 4) {
                        throw new UnknownFieldException(index);
                    }
                    feedUrl = compositeDecoder.decodeStringElement(serialDescriptor, 4);
                    seenFields |= 16;
                }
            }
            compositeDecoder.endStructure(serialDescriptor);
            // Example: input with only id, title and feedUrl gives seenFields 1|2|16 = 19, which
            // passes the required check and leaves author empty and artworkUrl null.
            return new Podcast(seenFields, id, title, author, artworkUrl, feedUrl, (SerializationConstructorMarker) null);
        }

        @Override
        public void serialize(Encoder encoder, Podcast podcast) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            // beginStructure and endStructure bracket the field writes; the per-element logic
            // lives in the static write method.
            Podcast.write$Self$Selnovan_engine(podcast, compositeEncoder, serialDescriptor);
            compositeEncoder.endStructure(serialDescriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // Podcast has no type parameters, so no serializers are needed for them.
            return SerializerArrays.EMPTY;
        }
    }

    public static final void write$Self$Selnovan_engine(Podcast podcast, CompositeEncoder compositeEncoder, SerialDescriptor serialDescriptor) {
        CompositeEncoder compositeEncoderImpl = compositeEncoder;
        compositeEncoderImpl.encodeStringElement(serialDescriptor, 0, podcast.id);
        compositeEncoderImpl.encodeStringElement(serialDescriptor, 1, podcast.title);
        // Author is written when the encoder asks for defaults or when it differs from the empty
        // default. Otherwise an empty author is left out and comes back as empty on decode.
        if (compositeEncoderImpl.shouldEncodeElementDefault(serialDescriptor, 2) || !RuntimeHelpers.areEqual(podcast.author, "")) {
            compositeEncoderImpl.encodeStringElement(serialDescriptor, 2, podcast.author);
        }
        // Same rule for artworkUrl, with null as its default value.
        if (compositeEncoderImpl.shouldEncodeElementDefault(serialDescriptor, 3) || podcast.artworkUrl != null) {
            compositeEncoderImpl.encodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, podcast.artworkUrl);
        }
        compositeEncoderImpl.encodeStringElement(serialDescriptor, 4, podcast.feedUrl);
    }

    public final String getArtworkUrl() {
        return this.artworkUrl;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final String getFeedUrl() {
        return this.feedUrl;
    }

    public final String getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Called by deserialize with the bit mask of decoded elements; unlike the public five-argument
     * constructor, it checks required fields and applies defaults.
     */
    public Podcast(int seenFields, String id, String title, String author, String artworkUrl, String feedUrl, SerializationConstructorMarker marker) {
        // Bits of seenFields mark decoded properties; 19 covers the required id, title and feedUrl.
        if (19 != (seenFields & 19)) {
            SerializationHelper.throwMissingFields(seenFields, 19, $serializer.INSTANCE.getDescriptor());
            // If throwMissingFields returns, throwing null still stops construction, so no
            // instance is built with a required field unset.
            throw null;
        }
        this.id = id;
        this.title = title;
        // Bit 4 is author and bit 8 is artworkUrl; when unseen, they take the same defaults that
        // the write method omits.
        this.author = (seenFields & 4) == 0 ? "" : author;
        this.artworkUrl = (seenFields & 8) == 0 ? null : artworkUrl;
        this.feedUrl = feedUrl;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Podcast)) {
            return false;
        }
        Podcast podcast = (Podcast) other;
        return RuntimeHelpers.areEqual(this.id, podcast.id) && RuntimeHelpers.areEqual(this.title, podcast.title) && RuntimeHelpers.areEqual(this.author, podcast.author) && RuntimeHelpers.areEqual(this.artworkUrl, podcast.artworkUrl) && RuntimeHelpers.areEqual(this.feedUrl, podcast.feedUrl);
    }

    @Override
    public int hashCode() {
        // id.hashCode() is called directly, as is feedUrl.hashCode() below, so both must be
        // non-null; only artworkUrl adds 0 when null.
        int hash = HashCombiner.combine(this.author, HashCombiner.combine(this.title, this.id.hashCode() * 31, 31), 31);
        String artworkUrl = this.artworkUrl;
        return ((hash + (artworkUrl == null ? 0 : artworkUrl.hashCode())) * 31) + this.feedUrl.hashCode();
    }

    @Override
    public String toString() {
        String id = this.id;
        String title = this.title;
        String author = this.author;
        String artworkUrl = this.artworkUrl;
        String feedUrl = this.feedUrl;
        // Builds text of the form Podcast(id=…, title=…, author=…, artworkUrl=…, feedUrl=…) in
        // field order.
        StringBuilder builder = HashAndStringHelpers.startBuilder("Podcast(id=", id, ", title=", title, ", author=");
        HashAndStringHelpers.appendAll(builder, author, ", artworkUrl=", artworkUrl, ", feedUrl=");
        return HashAndStringHelpers.finish(builder, feedUrl, ")");
    }
}
