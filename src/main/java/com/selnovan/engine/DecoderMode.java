/*
 * Lists the two decoding choices and supplies a kotlinx serializer for them. The companion's
 * serializer() reads a lazily initialised delegate, so the cached serializer is produced on first
 * use and returned after that. By contrast, createSerializer builds a new one on every call.
 */
package com.selnovan.engine;

import kotlinx.serialization.KSerializer;

import unnamed.ConstructorMarker;
import unnamed.EnumEntryList;
import unnamed.EnumEntryLists;
import unnamed.EnumValuesSerializer;
import unnamed.Initializer;
import unnamed.LazyMode;
import unnamed.LazySerializer;
import unnamed.RuntimeHelpers;

/** Hardware / software decoding preference. */
public enum DecoderMode {
    HARDWARE,

    SOFTWARE;

    private static final EnumEntryList entries = EnumEntryLists.of(values());

    public static final Companion Companion = new Companion(null);

    private static final LazySerializer cachedSerializerDelegate;

    static {
        Initializer initializer = new Initializer((byte) 12);
        cachedSerializerDelegate = RuntimeHelpers.lazy(LazyMode.PUBLICATION, initializer);
    }

    private static final KSerializer buildSerializer() {
        DecoderMode[] modes = values();
        // The serial name is the fully qualified class name written as a literal, so renaming or
        // moving the enum does not change it.
        return new EnumValuesSerializer("com.selnovan.engine.DecoderMode", modes);
    }

    /** Builds the serializer the lazy delegate caches. */
    public static KSerializer createSerializer() {
        return buildSerializer();
    }

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
            this();
        }

        private final KSerializer getCachedSerializer() {
            return (KSerializer) DecoderMode.cachedSerializerDelegate.getValue();
        }

        public final KSerializer serializer() {
            return getCachedSerializer();
        }

        private Companion() {}
    }

}
