/*
 * Holds one sync service entry as seven immutable fields and carries its own kotlinx.serialization
 * support. Encoding goes through $serializer.serialize, which hands the fields to
 * write$Self$Selnovan_engine. Decoding goes through $serializer.deserialize, which collects elements
 * in any order, records each one in a bit mask and passes that mask to the seen1 constructor.
 * serviceKey, name and type must be present on input. host, m3uUrl, logins and uses fall back to
 * "" or EmptyMap.INSTANCE and may be left out on output while they still match those values.
 */
package com.selnovan.engine;

import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.EmptyMap;
import kotlinx.serialization.internal.GeneratedSerializer;
import unnamed.HashAndStringHelpers;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import unnamed.SerializerSupplier;
import unnamed.StringBuilderHelpers;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;
import unnamed.bj0;
import unnamed.er;
import unnamed.ha2;
import unnamed.yu1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;

public final class SyncProvider {

    public static final Companion Companion = new Companion(null);

    private final String serviceKey;
    private final String name;
    private final ProviderType type;
    private final String host;
    private final String m3uUrl;
    private final String logins;
    private final Map<String, String> uses;

    /**
     * Applies no defaults and no null checks, so serviceKey, type and uses must be non-null for
     * hashCode to work.
     */
    public SyncProvider(String serviceKey, String name, ProviderType type, String host,
                        String m3uUrl, String logins, Map<String, String> uses) {
        this.serviceKey = serviceKey;
        this.name = name;
        this.type = type;
        this.host = host;
        this.m3uUrl = m3uUrl;
        this.logins = logins;
        this.uses = uses;
    }

    // seen1: okunan alanların bit maskesi; ilk üç alan zorunlu, diğerleri eksikse varsayılan alır
    public SyncProvider(int seen1, String serviceKey, String name, ProviderType type, String host,
                        String m3uUrl, String logins, Map uses, SerializationConstructorMarker marker) {
        // Bits 1, 2 and 4 are serviceKey, name and type, the three elements added as non-optional
        // below. Example: input carrying only indices 0, 1 and 2 gives seen1 = 7 and passes,
        // leaving the four optional fields at their defaults. Input missing name gives 5, and
        // since 5 & 7 is 5, ha2.o is called with the mask.
        if (7 != (seen1 & 7)) {
            ha2.o(seen1, 7, $serializer.INSTANCE.getDescriptor());
            // If ha2.o returns, throw null raises a NullPointerException, so no instance is ever
            // built without all three required elements.
            throw null;
        }
        this.serviceKey = serviceKey;
        this.name = name;
        this.type = type;
        // Bits 8, 0x10, 0x20 and 0x40 belong to element indices 3 to 6. A missing element gets the
        // same constant that write$Self$Selnovan_engine tests before omitting it, so an omitted field
        // reads back with that constant.
        if ((seen1 & 8) == 0) {
            this.host = "";
        } else {
            this.host = host;
        }
        if ((seen1 & 0x10) == 0) {
            this.m3uUrl = "";
        } else {
            this.m3uUrl = m3uUrl;
        }
        if ((seen1 & 0x20) == 0) {
            this.logins = "";
        } else {
            this.logins = logins;
        }
        if ((seen1 & 0x40) == 0) {
            this.uses = EmptyMap.INSTANCE;
        } else {
            this.uses = uses;
        }
    }

    public final String getServiceKey() { return serviceKey; }
    public final String getName() { return name; }
    public final ProviderType getType() { return type; }
    public final String getHost() { return host; }
    public final String getM3uUrl() { return m3uUrl; }
    public final String getLogins() { return logins; }
    public final Map<String, String> getUses() { return uses; }

    public static KSerializer stringListSerializer() { return createStringListSerializer(); }
    private static KSerializer createStringListSerializer() { return new yu1(StringSerializer.INSTANCE); }

    public static KSerializer providerTypeSerializer() { return createProviderTypeSerializer(); }
    private static KSerializer createProviderTypeSerializer() { return ProviderType.Companion.serializer(); }

    // Alt serileştiriciler ilk kullanımda tembel olarak oluşturulur
    private static final Lazy[] childSerializers = {
            null, null,
            LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerSupplier((byte) 10)),
            null, null, null,
            LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerSupplier((byte) 11))
    };

    /**
     * Element indices used throughout follow the addElement order, which matches the constructor
     * order. The true flag is set only on the four elements the seen1 constructor can default.
     */
    @bj0
    public static final class $serializer implements GeneratedSerializer {

        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor ns = new PluginGeneratedSerialDescriptor("com.selnovan.engine.SyncProvider", INSTANCE, 7);
            ns.addElement("serviceKey", false);
            ns.addElement("name", false);
            ns.addElement("type", false);
            ns.addElement("host", true);
            ns.addElement("m3uUrl", true);
            ns.addElement("logins", true);
            ns.addElement("uses", true);
            descriptor = ns;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Only slots 2 and 6 of childSerializers hold Lazy values; the rest are null. Plain
            // string fields therefore use StringSerializer.INSTANCE directly, and calling getValue
            // on any other slot would throw a NullPointerException. With PUBLICATION mode,
            // concurrent first uses may each build a serializer, but every caller gets the one
            // value that was published.
            Lazy[] ls = childSerializers;
            return new KSerializer[]{
                    StringSerializer.INSTANCE,
                    StringSerializer.INSTANCE,
                    (KSerializer) ls[2].getValue(),
                    StringSerializer.INSTANCE,
                    StringSerializer.INSTANCE,
                    StringSerializer.INSTANCE,
                    (KSerializer) ls[6].getValue()
            };
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, SyncProvider value) {
            SerialDescriptor desc = descriptor;
            CompositeEncoder composite = encoder.beginStructure(desc);
            write$Self$Selnovan_engine(value, composite, desc);
            composite.endStructure(desc);
        }

        @Override
        public final SyncProvider deserialize(Decoder decoder) {
            SerialDescriptor desc = descriptor;
            CompositeDecoder composite = decoder.beginStructure(desc);
            Lazy[] ls = childSerializers;
            int index;
            int bitMask = 0;
            String hS = null;
            String nS = null;
            ProviderType pO = null;
            String hO = null;
            String uO = null;
            String lO = null;
            Map uO2 = null;
            boolean next = true;

            // Okunan her alan bit maskesinde işaretlenir
            while (next) {
                // The loop ends only when composite.l returns -1. A repeated index overwrites the
                // earlier value, and for indices 2 and 6 the previous value is passed back into
                // composite.u. Any index outside 0 to 6 aborts with UnknownFieldException.
                index = composite.decodeElementIndex(desc);
                switch (index) {
                    case -1:
                        next = false;
                        break;
                    case 0:
                        hS = composite.decodeStringElement(desc, 0);
                        bitMask |= 1;
                        break;
                    case 1:
                        nS = composite.decodeStringElement(desc, 1);
                        bitMask |= 2;
                        break;
                    case 2:
                        pO = (ProviderType) composite.decodeSerializableElement(desc, 2,
                                (KSerializer) ls[2].getValue(), pO);
                        bitMask |= 4;
                        break;
                    case 3:
                        hO = composite.decodeStringElement(desc, 3);
                        bitMask |= 8;
                        break;
                    case 4:
                        uO = composite.decodeStringElement(desc, 4);
                        bitMask |= 16;
                        break;
                    case 5:
                        lO = composite.decodeStringElement(desc, 5);
                        bitMask |= 32;
                        break;
                    case 6:
                        uO2 = (Map) composite.decodeSerializableElement(desc, 6,
                                (KSerializer) ls[6].getValue(), uO2);
                        bitMask |= 64;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }

            composite.endStructure(desc);
            String hS2 = hS;
            String nS2 = nS;
            ProviderType pO2 = pO;
            String hO2 = hO;
            String uO3 = uO;
            String lO2 = lO;
            Map uO4 = uO2;
            // Locals for unread elements are still null here. The constructor ignores them because
            // their bits are clear, and it is the single place where required elements are
            // checked.
            return new SyncProvider(bitMask, hS2, nS2, pO2, hO2, uO3, lO2, uO4, null);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return er.l;
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // Untyped bridge; an argument that is not a SyncProvider fails the cast with
            // ClassCastException.
            serialize(encoder, (SyncProvider) obj);
        }
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }

        private Companion() {
        }
    }

    // Varsayılan değerdeki isteğe bağlı alanlar yalnızca gerektiğinde yazılır
    public static final void write$Self$Selnovan_engine(SyncProvider self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Lazy[] c = childSerializers;
        // An output of any type other than fr3 fails here with ClassCastException, before anything
        // is written.
        CompositeEncoder out = output;
        // Elements 0, 1 and 2 are always written, in index order, and type goes through the lazily
        // built serializer in slot 2.
        String sHS = self.serviceKey; SerialDescriptor desc = serialDesc; int index = 0;
        out.encodeStringElement(desc, index, sHS);
        String nS = self.name; SerialDescriptor desc2 = serialDesc; index = 1;
        out.encodeStringElement(desc2, index, nS);
        ProviderType pO = self.type; SerialDescriptor desc3 = serialDesc; index = 2; KSerializer value = (KSerializer) c[2].getValue();
        out.encodeSerializableElement(desc3, index, value, pO);
        // Each optional element is written when out.p(serialDesc) is true or when Intrinsics.areEqual(value,
        // default) is false. The defaults tested are the same "" and EmptyMap.INSTANCE that the
        // seen1 constructor fills in.
        String hO = self.host; if (out.shouldEncodeElementDefault(serialDesc, 3) || !Intrinsics.areEqual(hO, "")) { String hS = self.host; SerialDescriptor desc4 = serialDesc; index = 3; out.encodeStringElement(desc4, index, hS); }
        String uO = self.m3uUrl; if (out.shouldEncodeElementDefault(serialDesc, 4) || !Intrinsics.areEqual(uO, "")) { String h2 = self.m3uUrl; SerialDescriptor desc5 = serialDesc; index = 4; out.encodeStringElement(desc5, index, h2); }
        String lO = self.logins; if (out.shouldEncodeElementDefault(serialDesc, 5) || !Intrinsics.areEqual(lO, "")) { String l = self.logins; SerialDescriptor desc6 = serialDesc; index = 5; out.encodeStringElement(desc6, index, l); }
        Map uO2 = self.uses; if (out.shouldEncodeElementDefault(serialDesc, 6) || !Intrinsics.areEqual(uO2, EmptyMap.INSTANCE)) { Map u2 = self.uses; SerialDescriptor desc7 = serialDesc; index = 6; KSerializer v = (KSerializer) c[6].getValue(); out.encodeSerializableElement(desc7, index, v, u2); }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SyncProvider)) return false;
        SyncProvider s = (SyncProvider) o;
        if (!Intrinsics.areEqual(serviceKey, s.serviceKey)) return false;
        if (!Intrinsics.areEqual(name, s.name)) return false;
        // type is compared by reference, while every other field goes through Intrinsics.areEqual, in the order
        // hashCode folds them.
        if (type != s.type) return false;
        if (!Intrinsics.areEqual(host, s.host)) return false;
        if (!Intrinsics.areEqual(m3uUrl, s.m3uUrl)) return false;
        if (!Intrinsics.areEqual(logins, s.logins)) return false;
        if (!Intrinsics.areEqual(uses, s.uses)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds fields in declaration order with multiplier 31, passing the running value to the
        // helpers for the string fields. uses is added last with no further multiply.
        int r = serviceKey.hashCode() * 31;
        r = HashAndStringHelpers.combineString(name, r, 31);
        r = (type.hashCode() + r) * 31;
        r = HashAndStringHelpers.combineString(host, r, 31);
        r = HashAndStringHelpers.combineString(m3uUrl, r, 31);
        r = HashAndStringHelpers.combineString(logins, r, 31);
        return uses.hashCode() + r;
    }

    @Override
    public String toString() {
        StringBuilder s = StringBuilderHelpers.startBuilder("SyncProvider(serviceKey=", serviceKey, ", name=", name, ", type=");
        s.append(type);
        s.append(", host=");
        s.append(host);
        s.append(", m3uUrl=");
        StringBuilderHelpers.appendAll(s, m3uUrl, ", logins=", logins, ", uses=");
        s.append(uses);
        s.append(")");
        return s.toString();
    }
}
