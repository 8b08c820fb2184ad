/*
 * Lists the two provider types, XTREAM and M3U, and exposes a kotlinx.serialization serializer via
 * Companion.serializer(). That method returns the value held by cachedSerializerDelegate rather
 * than calling createSerializer itself.
 */
package com.selnovan.engine;

import kotlinx.serialization.KSerializer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesHelper;
import kotlinx.serialization.internal.EnumSerializer;
import unnamed.LazyMode;
import unnamed.LazySerializer;
import unnamed.RuntimeHelpers;
import unnamed.SerializerInitializer;

public enum ProviderType {
    XTREAM,
    M3U;

    private static final EnumEntries $ENTRIES = EnumEntriesHelper.enumEntries(values());
    public static final Companion Companion = new Companion(null);

    /**
     * Lazy holder created by RuntimeHelpers.lazy in LazyMode.PUBLICATION; getCachedSerializer
     * casts its value to KSerializer.
     */
    private static final LazySerializer cachedSerializerDelegate = RuntimeHelpers.lazy(LazyMode.PUBLICATION, new SerializerInitializer((byte) 18));

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private final KSerializer getCachedSerializer() {
            return (KSerializer) ProviderType.cachedSerializerDelegate.getValue();
        }

        public final KSerializer serializer() {
            return getCachedSerializer();
        }
    }

    private static final KSerializer _init_$_anonymous_() {
        ProviderType[] providerTypes = values();
        // Each call builds a new EnumSerializer named after the fully qualified enum, over the
        // constants of values() in declaration order.
        return new EnumSerializer("com.selnovan.engine.ProviderType", providerTypes);
    }

    // Builds the enum serializer.
    public static KSerializer createSerializer() {
        return _init_$_anonymous_();
    }
}
