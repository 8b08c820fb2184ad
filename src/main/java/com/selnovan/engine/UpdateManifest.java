/*
 * Holds one update manifest (version code and name, APK address, SHA-256 text, size, release text,
 * changelog and minimum version) and converts it to and from kotlinx.serialization formats.
 * Decoding runs through $serializer.deserialize. It sets one bit in a mask for each element it
 * reads and passes that mask to the constructor, which requires the four low bits and fills any
 * other absent field with a default. Encoding runs through the write$Self method, which always
 * writes the first four fields. It skips the rest when they hold those same defaults, unless the
 * encoder asks for defaults. Both directions share the lazily built changelog serializer in
 * $childSerializers.
 */
package com.selnovan.engine;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.ChangelogSerializerLazy;
import unnamed.HashAndStringHelpers;
import unnamed.HashCombiner;
import unnamed.bi1;
import unnamed.bj0;
import unnamed.ee0;
import unnamed.ee3;
import unnamed.er;
import unnamed.ha2;
import unnamed.hv2;
import kotlin.Lazy;
import unnamed.lr3;
import unnamed.CollectionValueSerializer;
import unnamed.or0;
import unnamed.r41;
import unnamed.r64;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import unnamed.wx1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/** Deploy descriptor published at `<updates-url>/latest.json`. */
public final class UpdateManifest {
    public static final Companion Companion = new Companion(null);
    /**
     * One slot per element index 0–7. Only index 6 (changelog) holds a serializer, built on first
     * use; the other slots stay null and no code here reads them.
     */
    private static final Lazy[] $childSerializers;
    private final int versionCode;
    private final String versionName;
    private final String apkUrl;
    private final String sha256;
    private final long sizeBytes;
    private final String released;
    private final List<ReleaseNotes> changelog;

    /** Installed versions below this one must update first. */
    private final int minVersionCode;

    static {
        ChangelogSerializerLazy changelogSerializerLazy = new ChangelogSerializerLazy((byte) 19);
        // PUBLICATION mode may run the initializer in several threads on a concurrent first read,
        // but only one value is published, so every caller gets the same changelog serializer.
        $childSerializers = new Lazy[] {null, null, null, null, null, null,
                LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, changelogSerializerLazy), null};
    }

    /**
     * seen is the mask from deserialize, where bit i means element i was present; for example 0x1F
     * means the four required fields plus sizeBytes. marker is not read.
     */
    public UpdateManifest(int seen, int versionCode, String versionName, String apkUrl, String sha256,
            long sizeBytes, String released, List changelog, int minVersionCode, ee3 marker) {
        // The first four fields are required; the rest fall back to defaults.
        if (15 != (seen & 0xf)) {
            // Reached when any of bits 0–3 is missing. For seen = 0x07 (no sha256), 15 != 7, and
            // ha2.o receives the mask, the required mask and the descriptor.
            ha2.o(seen, 15, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.apkUrl = apkUrl;
        this.sha256 = sha256;
        // These defaults must match the skip checks in write$Self$Selnovan_engine, or an omitted
        // field would not round-trip to an equal object.
        if ((seen & 0x10) == 0) {
            this.sizeBytes = 0L;
        } else {
            this.sizeBytes = sizeBytes;
        }
        if ((seen & 0x20) == 0) {
            this.released = "";
        } else {
            this.released = released;
        }
        if ((seen & 0x40) == 0) {
            this.changelog = or0.q;
        } else {
            this.changelog = changelog;
        }
        // An absent minVersionCode becomes 0, so mustUpdate never reports a forced update for an
        // installed version code of 0 or more.
        if ((seen & 0x80) == 0) {
            this.minVersionCode = 0;
            return;
        }
        this.minVersionCode = minVersionCode;
    }

    /**
     * Builds a new list serializer over ReleaseNotes on every call. It is separate from the
     * instance cached in $childSerializers.
     */
    private static final KSerializer changelogSerializer() {
        return new CollectionValueSerializer(ReleaseNotes.$serializer.INSTANCE, (byte) 0);
    }

    public static KSerializer newChangelogSerializer() {
        return changelogSerializer();
    }

    /**
     * Writes elements in index order 0–7 into a structure the caller has already begun and will
     * end (see $serializer.serialize). An optional element is written when the encoder asks for
     * defaults or its value differs from the constructor default; for example, sizeBytes 0 and
     * released "" are left out by default.
     */
    public static final void write$Self$Selnovan_engine(UpdateManifest self, CompositeEncoder output, SerialDescriptor descriptor) {
        Lazy[] lazies = $childSerializers;
        CompositeEncoder encoder = output;
        encoder.encodeIntElement(descriptor, 0, self.versionCode);
        encoder.encodeStringElement(descriptor, 1, self.versionName);
        encoder.encodeStringElement(descriptor, 2, self.apkUrl);
        encoder.encodeStringElement(descriptor, 3, self.sha256);
        if (encoder.shouldEncodeElementDefault(descriptor, 4) || self.sizeBytes != 0L) {
            encoder.encodeLongElement(descriptor, 4, self.sizeBytes);
        }
        if (encoder.shouldEncodeElementDefault(descriptor, 5) || !Intrinsics.areEqual(self.released, "")) {
            encoder.encodeStringElement(descriptor, 5, self.released);
        }
        // or0.q is the same value the constructor assigns for an absent changelog, so an omitted
        // changelog decodes back to an equal object.
        if (encoder.shouldEncodeElementDefault(descriptor, 6) || !Intrinsics.areEqual(self.changelog, or0.q)) {
            encoder.encodeSerializableElement(descriptor, 6, (KSerializer) lazies[6].getValue(), self.changelog);
        }
        if (encoder.shouldEncodeElementDefault(descriptor, 7) || self.minVersionCode != 0) {
            encoder.encodeIntElement(descriptor, 7, self.minVersionCode);
        }
    }

    /**
     * Compares all eight fields: primitives by value, references with Intrinsics.areEqual, which
     * treats two nulls as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateManifest)) {
            return false;
        }
        UpdateManifest manifest = (UpdateManifest) other;
        if (versionCode != manifest.versionCode) {
            return false;
        }
        if (!Intrinsics.areEqual(versionName, manifest.versionName)) {
            return false;
        }
        if (!Intrinsics.areEqual(apkUrl, manifest.apkUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(sha256, manifest.sha256)) {
            return false;
        }
        if (sizeBytes != manifest.sizeBytes) {
            return false;
        }
        if (!Intrinsics.areEqual(released, manifest.released)) {
            return false;
        }
        if (!Intrinsics.areEqual(changelog, manifest.changelog)) {
            return false;
        }
        return minVersionCode == manifest.minVersionCode;
    }

    public final String getApkUrl() {
        return this.apkUrl;
    }

    public final List<ReleaseNotes> getChangelog() {
        return this.changelog;
    }

    public final int getMinVersionCode() {
        return this.minVersionCode;
    }

    public final String getSha256() {
        return this.sha256;
    }

    public final long getSizeBytes() {
        return this.sizeBytes;
    }

    public final int getVersionCode() {
        return this.versionCode;
    }

    public final String getVersionName() {
        return this.versionName;
    }

    @Override
    public int hashCode() {
        // Folds the same eight fields that equals compares, in declaration order. Each step's
        // result feeds into the next helper call, so equal manifests get equal hashes.
        int result = Integer.hashCode(versionCode) * 31;
        result = HashCombiner.mixString(versionName, result, 31);
        result = HashCombiner.mixString(apkUrl, result, 31);
        // The sha256 mix is computed first, and its result is passed straight into the long mix
        // for sizeBytes.
        result = HashAndStringHelpers.mixLong(HashCombiner.mixString(sha256, result, 31), 31, sizeBytes);
        result = HashCombiner.mixString(released, result, 31);
        result = HashCombiner.mixList(changelog, result, 31);
        return Integer.hashCode(minVersionCode) + result;
    }

    @Override
    public String toString() {
        // Lists every field by name in declaration order, including the full apkUrl and sha256.
        StringBuilder builder = new StringBuilder("UpdateManifest(versionCode=");
        builder.append(versionCode);
        builder.append(", versionName=");
        builder.append(versionName);
        builder.append(", apkUrl=");
        HashAndStringHelpers.appendAll(builder, apkUrl, ", sha256=", sha256, ", sizeBytes=");
        return builder.append(sizeBytes).append(", released=").append(released).append(", changelog=")
                .append(changelog).append(", minVersionCode=").append(minVersionCode).append(")").toString();
    }

    /**
     * Singleton serializer. Its descriptor fixes the element names and the index order that both
     * deserialize and the write$Self method depend on.
     */
    @bj0
    public static final class $serializer implements r41 {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // 8 is the element count. The flag passed to l is false exactly for the four elements
            // whose bits the constructor requires (mask 15).
            hv2 serialDescriptor = new hv2("com.selnovan.engine.UpdateManifest", INSTANCE, 8);
            serialDescriptor.l("versionCode", false);
            serialDescriptor.l("versionName", false);
            serialDescriptor.l("apkUrl", false);
            serialDescriptor.l("sha256", false);
            serialDescriptor.l("sizeBytes", true);
            serialDescriptor.l("released", true);
            serialDescriptor.l("changelog", true);
            serialDescriptor.l("minVersionCode", true);
            descriptor = serialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Returns one serializer per element index. Index 6 forces the shared lazy changelog
            // serializer.
            Lazy[] lazies = UpdateManifest.$childSerializers;
            KSerializer[] serializers = new KSerializer[8];
            serializers[0] = bi1.a;
            serializers[1] = lr3.a;
            serializers[2] = lr3.a;
            serializers[3] = lr3.a;
            serializers[4] = wx1.a;
            serializers[5] = lr3.a;
            serializers[6] = (KSerializer) lazies[6].getValue();
            serializers[7] = bi1.a;
            return serializers;
        }

        @Override
        public final UpdateManifest deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            Lazy[] lazies = UpdateManifest.$childSerializers;
            List changelog = null;
            int seen = 0;
            int versionCode = 0;
            int minVersionCode = 0;
            String versionName = null;
            String apkUrl = null;
            String sha256 = null;
            String released = null;
            long sizeBytes = 0L;
            boolean reading = true;
            while (reading) {
                int index = input.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        versionCode = input.decodeIntElement(descriptor, 0);
                        seen |= 1;
                        continue;
                    case 1:
                        versionName = input.decodeStringElement(descriptor, 1);
                        seen |= 2;
                        continue;
                    case 2:
                        apkUrl = input.decodeStringElement(descriptor, 2);
                        seen |= 4;
                        continue;
                    case 3:
                        sha256 = input.decodeStringElement(descriptor, 3);
                        seen |= 8;
                        continue;
                    case 4:
                        sizeBytes = input.decodeLongElement(descriptor, 4);
                        seen |= 0x10;
                        continue;
                    case 5:
                        released = input.decodeStringElement(descriptor, 5);
                        seen |= 0x20;
                        continue;
                    case 6:
                        // The previously decoded changelog is passed as the old value, so a
                        // repeated changelog key reaches the serializer together with the earlier
                        // result.
                        changelog = (List) input.decodeSerializableElement(descriptor, 6, (KSerializer) lazies[6].getValue(), changelog);
                        seen |= 0x40;
                        continue;
                    case 7:
                        minVersionCode = input.decodeIntElement(descriptor, 7);
                        seen |= 0x80;
                        continue;
                    default:
                        // Any index other than -1 and 0–7 is rejected with r64 carrying that
                        // index.
                        throw new r64(index);
                }
            }
            // The structure is ended before the object is built, so the decoder finishes consuming
            // input even if the constructor then rejects the mask.
            input.endStructure(descriptor);
            return new UpdateManifest(seen, versionCode, versionName, apkUrl, sha256, sizeBytes, released,
                    changelog, minVersionCode, null);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Wraps the write$Self method between beginStructure and endStructure on the same
         * descriptor.
         */
        public final void serialize(Encoder encoder, UpdateManifest value) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            UpdateManifest.write$Self$Selnovan_engine(value, output, descriptor);
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return er.l;
        }

        /**
         * Untyped bridge. A value that is not an UpdateManifest fails the cast with
         * ClassCastException.
         */
        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (UpdateManifest) value);
        }
    }

    public static final class Companion {
        /**
         * marker is not read; the constructor delegates to the private no-argument one.
         */
        public Companion(ee0 marker) {
            this();
        }

        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }

        private Companion() {
        }
    }
}
