/*
 * Declares the three starting views for browsing and gives them a kotlinx.serialization serializer
 * that is built when first asked for. The static block stores a lazy holder, and
 * Companion.serializer() reads it through getCachedSerializer. createSerializer builds an
 * EnumSerializer under the fully qualified enum name over all constants.
 */
package com.selnovan.engine;

import kotlinx.serialization.KSerializer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;
import kotlinx.serialization.internal.EnumSerializer;
import unnamed.LangUtils;
import unnamed.LazyMode;
import unnamed.LazySerializer;
import unnamed.SupplierLambda;

public enum BrowseStart {
    FAVORITES,
    COUNTRY,
    TYPE;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.entriesOf(values());

    public static final Companion Companion = new Companion(null);

    private static final LazySerializer cachedSerializerDelegate;

    static {
        // shared lambda class; the tag selects this enum's serializer factory
        SupplierLambda supplier = new SupplierLambda((byte) 10);
        cachedSerializerDelegate = LangUtils.lazy(LazyMode.PUBLICATION, supplier);
    }

    public static final class Companion {
        private Companion() {
        }

        private KSerializer getCachedSerializer() {
            return (KSerializer) BrowseStart.cachedSerializerDelegate.getValue();
        }

        public final KSerializer serializer() {
            return getCachedSerializer();
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            // The Companion field initializer passes null here; the marker is ignored and
            // construction goes on to the private constructor.
            this();
        }
    }

    private static final KSerializer _init_$lambda$1() {
        // values() lists constants in declaration order, so the serializer sees FAVORITES,
        // COUNTRY, TYPE in that order; reordering or renaming constants changes what it reads and
        // writes.
        return new EnumSerializer("com.selnovan.engine.BrowseStart", values());
    }

    public static KSerializer createSerializer() {
        return _init_$lambda$1();
    }
}
