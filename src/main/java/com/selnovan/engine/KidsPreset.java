/*
 * Three fixed presets with a kotlinx.serialization serializer handed out by
 * Companion.serializer(); the EnumSerializer is built through a lazy delegate from values().
 */
package com.selnovan.engine;

import kotlinx.serialization.KSerializer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import unnamed.EnumHelpers;
import kotlinx.serialization.internal.EnumSerializer;
import unnamed.KotlinHelpers;
import unnamed.LazyMode;
import unnamed.LazySerializer;

public enum KidsPreset {
	LITTLE,
	KIDS,
	TEEN;

	private static final EnumEntries<KidsPreset> entries = EnumHelpers.enumEntries(values());

	private static final LazySerializer cachedSerializerDelegate$delegate = KotlinHelpers.lazy(LazyMode.PUBLICATION, KidsPreset::cachedSerializerDelegate$delegate$lambda$0);

	private static final KSerializer cachedSerializerDelegate$delegate$lambda$0() {
		// The serial name given here identifies this enum in encoded output; the constants come
		// from values(), in declaration order.
		return new EnumSerializer("com.selnovan.engine.KidsPreset", values());
	}

	public static final class Companion {
		private Companion() {
		}

		private final KSerializer cachedSerializer() {
			return (KSerializer) KidsPreset.cachedSerializerDelegate$delegate.getValue();
		}

		public final KSerializer serializer() {
			return this.cachedSerializer();
		}

		public Companion(DefaultConstructorMarker $constructor_marker) {
			this();
		}
	}

	/**
	 * Initialized after the delegate field above, so serializer() is usable once the enum class
	 * has loaded.
	 */
	public static final Companion Companion = new Companion(null);
}
