/*
 * Defines the two start screens, HOME and LIVE_TV, and gives the enum a kotlinx.serialization
 * serializer. Companion.serializer() returns one cached instance held in a lazy holder with
 * publication mode, so concurrent first calls may each build a serializer but all later callers
 * see one value. newSerializer builds a fresh EnumsSerializer over values().
 */
package com.selnovan.engine;

import kotlinx.serialization.KSerializer;

import unnamed.ByteStreamsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import unnamed.EnumsSerializer;
import unnamed.Intrinsics;
import unnamed.LazyMode;
import unnamed.LazySerializer;
import unnamed.SerializerInitializer;

public enum StartScreen {
  HOME,
  LIVE_TV;

  private static final EnumEntries $ENTRIES = ByteStreamsKt.enumEntries(values());
  public static final Companion Companion = new Companion(null);
  private static final LazySerializer $cachedSerializer$delegate = Intrinsics.lazy(LazyMode.PUBLICATION, new SerializerInitializer((byte) 2));

  private static final KSerializer _init_$_anonymous_() {
    StartScreen[] screens = values();
    // The serial name is the fully qualified enum name, so moving or renaming the enum changes the
    // serializer's descriptor.
    return new EnumsSerializer("com.selnovan.engine.StartScreen", screens);
  }

  // Public entry to the private serializer factory.
  public static KSerializer newSerializer() {
    return _init_$_anonymous_();
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }

    private final KSerializer get$cachedSerializer() {
      return (KSerializer) StartScreen.$cachedSerializer$delegate.getValue();
    }

    private Companion() {
    }

    public final KSerializer serializer() {
      return get$cachedSerializer();
    }
  }
}
