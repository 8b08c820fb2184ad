/*
 * Holds a household's settings as an immutable value and converts it to and from any
 * kotlinx.serialization format. Encoding goes through $serializer.serialize into write$Self, which
 * writes an element only when the format asks for defaults or the value differs from its default.
 * Decoding in $serializer.deserialize reads elements in whatever order the input gives and records
 * each one in a bit mask. It hands the mask to the seen-mask constructor, which fills each absent
 * element with the same default write$Self compares against. The static childSerializers table is
 * shared by writing, reading and childSerializers(), so its slot numbers must match the
 * descriptor's element indices.
 */
package com.selnovan.engine;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.BuiltinSerializers;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.EmptyList;
import unnamed.EmptyMap;
import unnamed.GeneratedDeclaration;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import unnamed.KotlinHelpers;
import unnamed.LazyMode;
import unnamed.LazySerializer;
import unnamed.ListSerializer;
import unnamed.MapSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import unnamed.SerializerDefaults;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

@kotlinx.serialization.Serializable
public final class Household {
    /**
     * Singleton whose serializer() is the entry point for callers that need this class's
     * KSerializer.
     */
    public static final Companion Companion = new Companion(null);
    private final int version;
    /**
     * Nullable, and null is also its default: a missing check element decodes to null, and a null
     * check is left out of output unless the format asks for defaults.
     */
    private final String check;
    private final List<SyncProvider> providers;
    private final List<String> profileIds;
    private final List<String> languages;
    private final String languageScopes;
    private final List<String> removed;
    private final List<String> removedProfiles;
    private final Map<String, String> prefs;

    /**
     * Stores each argument as given, with no copying or null checks; hashCode dereferences every
     * field except check, so only check may be null.
     */
    public Household(int version, String check, List<SyncProvider> providers, List<String> profileIds, List<String> languages, String languageScopes, List<String> removed, List<String> removedProfiles, Map<String, String> prefs) {
        super();
        this.version = version;
        this.check = check;
        this.providers = providers;
        this.profileIds = profileIds;
        this.languages = languages;
        this.languageScopes = languageScopes;
        this.removed = removed;
        this.removedProfiles = removedProfiles;
        this.prefs = prefs;
    }

    // Used by the deserializer: bits of seenMask mark the elements that were present in the input.
    public Household(int seenMask, int version, String check, List providers, List profileIds, List languages, String languageScopes, List removed, List removedProfiles, Map prefs, SerializationConstructorMarker serializationConstructorMarker) {
        // Bit value 2 to the power n of seenMask stands for element index n, matching deserialize,
        // and a clear bit swaps in the default. For example, seenMask 5 (values 1 and 4) keeps
        // version and providers from the input, while check becomes null, languageScopes becomes
        // "" and the other collections become empty.
        EmptyList emptyList = EmptyList.INSTANCE;
        // A version never seen in the input becomes 1, not the 0 that deserialize starts its local
        // at.
        this.version = (seenMask & 1) == 0 ? 1 : version;
        this.check = (seenMask & 2) == 0 ? null : check;
        this.providers = (seenMask & 4) == 0 ? emptyList : providers;
        this.profileIds = (seenMask & 8) == 0 ? emptyList : profileIds;
        this.languages = (seenMask & 16) == 0 ? emptyList : languages;
        this.languageScopes = (seenMask & 32) == 0 ? "" : languageScopes;
        this.removed = (seenMask & 64) == 0 ? emptyList : removed;
        this.removedProfiles = (seenMask & 128) == 0 ? emptyList : removedProfiles;
        this.prefs = (seenMask & 256) == 0 ? EmptyMap.INSTANCE : prefs;
    }

    // Bits of mask mark the arguments that take their default value.
    public Household(int version, String check, List providers, List profileIds, List languages, String languageScopes, List removed, List removedProfiles, Map prefs, int mask, DefaultConstructorMarker marker) {
        // Same bit layout as the seen-mask constructor but with the opposite sense, so a set bit
        // picks the default. With mask 6 (values 2 and 4), check becomes null and providers the
        // empty list, and the other seven fields come from the arguments; the marker argument is
        // not read.
        this((mask & 1) != 0 ? 1 : version, (mask & 2) != 0 ? null : check,
                (mask & 4) != 0 ? EmptyList.INSTANCE : providers, (mask & 8) != 0 ? EmptyList.INSTANCE : profileIds,
                (mask & 16) != 0 ? EmptyList.INSTANCE : languages, (mask & 32) != 0 ? "" : languageScopes,
                (mask & 64) != 0 ? EmptyList.INSTANCE : removed, (mask & 128) != 0 ? EmptyList.INSTANCE : removedProfiles,
                (mask & 256) != 0 ? EmptyMap.INSTANCE : prefs);
    }

    public final String getCheck() {
        return this.check;
    }

    public final List<SyncProvider> getProviders() {
        return this.providers;
    }

    public final List<String> getProfileIds() {
        return this.profileIds;
    }

    public final List<String> getLanguages() {
        return this.languages;
    }

    public final String getLanguageScopes() {
        return this.languageScopes;
    }

    public final List<String> getRemoved() {
        return this.removed;
    }

    public final List<String> getRemovedProfiles() {
        return this.removedProfiles;
    }

    public final Map<String, String> getPrefs() {
        return this.prefs;
    }

    /**
     * Slots 0, 1 and 5 stay null because version, check and languageScopes use fixed serializers
     * at each call site; every other slot wraps one of the lambdas below, and callers fetch the
     * serializer with getValue().
     */
    private static final LazySerializer[] childSerializers$_anonymous_() {
        return new LazySerializer[]{null, null, KotlinHelpers.lazy(LazyMode.PUBLICATION, Household::childSerializers$_anonymous_$lambda$0), KotlinHelpers.lazy(LazyMode.PUBLICATION, Household::childSerializers$_anonymous_$lambda$1), KotlinHelpers.lazy(LazyMode.PUBLICATION, Household::childSerializers$_anonymous_$lambda$2), null, KotlinHelpers.lazy(LazyMode.PUBLICATION, Household::childSerializers$_anonymous_$lambda$3), KotlinHelpers.lazy(LazyMode.PUBLICATION, Household::childSerializers$_anonymous_$lambda$4), KotlinHelpers.lazy(LazyMode.PUBLICATION, Household::childSerializers$_anonymous_$lambda$5)};
    }

    private static final KSerializer childSerializers$_anonymous_$lambda$0() {
        // Serializer for element 2, the provider list, built on SyncProvider's own serializer.
        return new ListSerializer(SyncProvider.$serializer.INSTANCE, (byte) 0);
    }

    /**
     * This and the next three lambdas build the string-list serializers for slots 3, 4, 6 and 7
     * (profileIds, languages, removed, removedProfiles).
     */
    private static final KSerializer childSerializers$_anonymous_$lambda$1() {
        return new ListSerializer(StringSerializer.INSTANCE, (byte) 0);
    }

    private static final KSerializer childSerializers$_anonymous_$lambda$2() {
        return new ListSerializer(StringSerializer.INSTANCE, (byte) 0);
    }

    private static final KSerializer childSerializers$_anonymous_$lambda$3() {
        return new ListSerializer(StringSerializer.INSTANCE, (byte) 0);
    }

    private static final KSerializer childSerializers$_anonymous_$lambda$4() {
        return new ListSerializer(StringSerializer.INSTANCE, (byte) 0);
    }

    /**
     * Serializer for prefs in slot 8.
     */
    private static final KSerializer childSerializers$_anonymous_$lambda$5() {
        return new MapSerializer(StringSerializer.INSTANCE);
    }

    /**
     * Each element is written only when shouldEncodeElementDefault asks for it or the field
     * differs from its default. For example, unless the format asks for defaults, a version of 1
     * produces no version element while 2 is written; on reading, the missing element comes back
     * as 1 through the seen-mask constructor. The element indices passed here must stay in the
     * descriptor's order.
     */
    public static final void write$Self$Selnovan_engine(Household self, CompositeEncoder output, SerialDescriptor serialDesc) {
        LazySerializer[] kSerializerArr = childSerializers;
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.version != 1) {
            output.encodeIntElement(serialDesc, 0, self.version);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 1) || self.check != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, self.check);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || !KotlinHelpers.areEqual(self.providers, EmptyList.INSTANCE)) {
            output.encodeSerializableElement(serialDesc, 2, (KSerializer) kSerializerArr[2].getValue(), self.providers);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 3) || !KotlinHelpers.areEqual(self.profileIds, EmptyList.INSTANCE)) {
            output.encodeSerializableElement(serialDesc, 3, (KSerializer) kSerializerArr[3].getValue(), self.profileIds);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || !KotlinHelpers.areEqual(self.languages, EmptyList.INSTANCE)) {
            output.encodeSerializableElement(serialDesc, 4, (KSerializer) kSerializerArr[4].getValue(), self.languages);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 5) || !KotlinHelpers.areEqual(self.languageScopes, "")) {
            output.encodeStringElement(serialDesc, 5, self.languageScopes);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 6) || !KotlinHelpers.areEqual(self.removed, EmptyList.INSTANCE)) {
            output.encodeSerializableElement(serialDesc, 6, (KSerializer) kSerializerArr[6].getValue(), self.removed);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 7) || !KotlinHelpers.areEqual(self.removedProfiles, EmptyList.INSTANCE)) {
            output.encodeSerializableElement(serialDesc, 7, (KSerializer) kSerializerArr[7].getValue(), self.removedProfiles);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 8) || !KotlinHelpers.areEqual(self.prefs, EmptyMap.INSTANCE)) {
            output.encodeSerializableElement(serialDesc, 8, (KSerializer) kSerializerArr[8].getValue(), self.prefs);
        }
    }

    public String toString() {
        return "Household(version=" + this.version + ", check=" + this.check + ", providers=" + this.providers + ", profileIds=" + this.profileIds + ", languages=" + this.languages + ", languageScopes=" + this.languageScopes + ", removed=" + this.removed + ", removedProfiles=" + this.removedProfiles + ", prefs=" + this.prefs + ")";
    }

    /**
     * Folds the fields in declaration order with the multiply-by-31 step; a null check adds 0,
     * while any other null field would throw NullPointerException here.
     */
    public int hashCode() {
        int result = Integer.hashCode(this.version);
        result = result * 31 + (this.check == null ? 0 : this.check.hashCode());
        result = result * 31 + this.providers.hashCode();
        result = result * 31 + this.profileIds.hashCode();
        result = result * 31 + this.languages.hashCode();
        result = result * 31 + this.languageScopes.hashCode();
        result = result * 31 + this.removed.hashCode();
        result = result * 31 + this.removedProfiles.hashCode();
        result = result * 31 + this.prefs.hashCode();
        return result;
    }

    /**
     * Compares the same nine fields as hashCode, so equal objects hash alike; version is an int
     * compared directly, and the rest go through areEqual.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Household)) {
            return false;
        }
        Household household = (Household) other;
        if (this.version != household.version) {
            return false;
        }
        if (!KotlinHelpers.areEqual(this.check, household.check)) {
            return false;
        }
        if (!KotlinHelpers.areEqual(this.providers, household.providers)) {
            return false;
        }
        if (!KotlinHelpers.areEqual(this.profileIds, household.profileIds)) {
            return false;
        }
        if (!KotlinHelpers.areEqual(this.languages, household.languages)) {
            return false;
        }
        if (!KotlinHelpers.areEqual(this.languageScopes, household.languageScopes)) {
            return false;
        }
        if (!KotlinHelpers.areEqual(this.removed, household.removed)) {
            return false;
        }
        if (!KotlinHelpers.areEqual(this.removedProfiles, household.removedProfiles)) {
            return false;
        }
        if (!KotlinHelpers.areEqual(this.prefs, household.prefs)) {
            return false;
        }
        return true;
    }

    /**
     * Built once during class initialization and shared by write$Self, deserialize and
     * childSerializers(); a slot's index equals the element index it serves.
     */
    private static final LazySerializer[] childSerializers = childSerializers$_anonymous_();

    /**
     * Reads and writes Household for kotlinx.serialization; one instance is shared through
     * INSTANCE and Companion.serializer().
     */
    @GeneratedDeclaration
    public static final class $serializer implements GeneratedSerializer<Household> {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            // INSTANCE is set before the descriptor is built because the descriptor takes the
            // serializer as an argument; the count 9 must match the addElement calls below.
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            // Each addElement marks its element optional (the true argument), so input may omit
            // any of the nine; the order of these calls fixes element indices 0 to 8 used
            // everywhere else.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.selnovan.engine.Household", serializer, 9);
            ((PluginGeneratedSerialDescriptor)pluginGeneratedSerialDescriptor).addElement("version", true);
            ((PluginGeneratedSerialDescriptor)pluginGeneratedSerialDescriptor).addElement("check", true);
            ((PluginGeneratedSerialDescriptor)pluginGeneratedSerialDescriptor).addElement("providers", true);
            ((PluginGeneratedSerialDescriptor)pluginGeneratedSerialDescriptor).addElement("profileIds", true);
            ((PluginGeneratedSerialDescriptor)pluginGeneratedSerialDescriptor).addElement("languages", true);
            ((PluginGeneratedSerialDescriptor)pluginGeneratedSerialDescriptor).addElement("languageScopes", true);
            ((PluginGeneratedSerialDescriptor)pluginGeneratedSerialDescriptor).addElement("removed", true);
            ((PluginGeneratedSerialDescriptor)pluginGeneratedSerialDescriptor).addElement("removedProfiles", true);
            ((PluginGeneratedSerialDescriptor)pluginGeneratedSerialDescriptor).addElement("prefs", true);
            descriptor = (SerialDescriptor)pluginGeneratedSerialDescriptor;
        }

        /**
         * Reads elements in the order the decoder reports them until it returns -1, so input may
         * list fields in any order or leave any out.
         */
        public final Household deserialize(Decoder decoder) {
            SerialDescriptor serialDesc = $serializer.INSTANCE.getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(serialDesc);
            LazySerializer[] $childSerializers = Household.childSerializers;
            // Locals start at null or 0; whatever stays unread is replaced by the constructor
            // according to seenMask0, so these starting values never reach the object.
            String name = null;
            List providers = null;
            List profileIds = null;
            List languages = null;
            String languageScopes = null;
            List removed = null;
            List removedProfiles = null;
            Map prefs = null;
            int version = 0;
            // One bit per element, valued 2 to the power of the index, e.g. 256 for prefs at index
            // 8.
            int seenMask0 = 0;
            boolean endOfInput = false;

            while (!endOfInput) {
                int decodeElementIndex = beginStructure.decodeElementIndex(serialDesc);
                switch (decodeElementIndex) {
                    case -1:
                        endOfInput = true;
                        break;
                    case 0:
                        version = beginStructure.decodeIntElement(serialDesc, 0);
                        seenMask0 |= 1;
                        break;
                    case 1:
                        // The check element is read into the local called name, which may be null.
                        name = (String) beginStructure.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, name);
                        seenMask0 |= 2;
                        break;
                    case 2:
                        providers = (List) beginStructure.decodeSerializableElement(serialDesc, 2, (KSerializer) $childSerializers[2].getValue(), providers);
                        seenMask0 |= 4;
                        break;
                    case 3:
                        profileIds = (List) beginStructure.decodeSerializableElement(serialDesc, 3, (KSerializer) $childSerializers[3].getValue(), profileIds);
                        seenMask0 |= 8;
                        break;
                    case 4:
                        languages = (List) beginStructure.decodeSerializableElement(serialDesc, 4, (KSerializer) $childSerializers[4].getValue(), languages);
                        seenMask0 |= 16;
                        break;
                    case 5:
                        languageScopes = beginStructure.decodeStringElement(serialDesc, 5);
                        seenMask0 |= 32;
                        break;
                    case 6:
                        removed = (List) beginStructure.decodeSerializableElement(serialDesc, 6, (KSerializer) $childSerializers[6].getValue(), removed);
                        seenMask0 |= 64;
                        break;
                    case 7:
                        removedProfiles = (List) beginStructure.decodeSerializableElement(serialDesc, 7, (KSerializer) $childSerializers[7].getValue(), removedProfiles);
                        seenMask0 |= 128;
                        break;
                    case 8:
                        prefs = (Map) beginStructure.decodeSerializableElement(serialDesc, 8, (KSerializer) $childSerializers[8].getValue(), prefs);
                        seenMask0 |= 256;
                        break;
                    // Any index other than -1 and 0 to 8 is rejected rather than skipped.
                    default:
                        throw new UnknownFieldException(decodeElementIndex);
                }
            }

            // The structure is closed only after the loop reaches -1, and before the object is
            // built.
            beginStructure.endStructure(serialDesc);
            // The marker argument is null; only seenMask0 decides which locals are used and which
            // defaults replace them.
            return new Household(seenMask0, version, name, providers, profileIds, languages, languageScopes, removed, removedProfiles, prefs, null);
        }

        /**
         * Household has no type parameters, so there are no parameter serializers.
         */
        public KSerializer<?>[] typeParametersSerializers() {
            return SerializerDefaults.EMPTY_SERIALIZER_ARRAY;
        }

        /**
         * Opens the structure, lets write$Self decide which elements to emit, then closes it;
         * write$Self expects an already opened CompositeEncoder.
         */
        public final void serialize(Encoder encoder, Household value) {
            SerialDescriptor serialDesc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            Household.write$Self$Selnovan_engine(value, output, serialDesc);
            output.endStructure(serialDesc);
        }

        /**
         * One serializer per element in descriptor order: fixed ones for version, the nullable
         * check and languageScopes, and the table's resolved entries for the rest.
         */
        public final KSerializer<?>[] childSerializers() {
            LazySerializer[] $childSerializers = Household.childSerializers;
            return new KSerializer[]{IntSerializer.INSTANCE, BuiltinSerializers.getNullable(StringSerializer.INSTANCE), (KSerializer) $childSerializers[2].getValue(), (KSerializer) $childSerializers[3].getValue(), (KSerializer) $childSerializers[4].getValue(), StringSerializer.INSTANCE, (KSerializer) $childSerializers[6].getValue(), (KSerializer) $childSerializers[7].getValue(), (KSerializer) $childSerializers[8].getValue()};
        }

        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }
    }

    /**
     * Holder for serializer(); its one instance is created in Household's static field.
     */
    public static final class Companion {
        private Companion() {
        }

        public final KSerializer<Household> serializer() {
            return $serializer.INSTANCE;
        }

        /**
         * Takes an unused marker and only delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
