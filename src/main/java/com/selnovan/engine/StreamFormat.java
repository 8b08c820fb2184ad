/*
 * Defines two stream formats, HLS and TS, each holding an extension string, and gives the enum a
 * kotlinx.serialization serializer. Companion.serializer() returns a cached serializer from a lazy
 * holder with publication mode. newSerializer builds a new EnumsSerializer over values() under the
 * enum's fully qualified name on each call.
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

public enum StreamFormat {
  HLS("m3u8"),
  TS("ts");

  private static final EnumEntries $ENTRIES = ByteStreamsKt.enumEntries(values());
  public static final Companion Companion = new Companion(null);
  private static final LazySerializer $cachedSerializer$delegate = Intrinsics.lazy(LazyMode.PUBLICATION, new SerializerInitializer((byte) 3));
  /**
   * The extension without a leading dot, for example "m3u8" for HLS and "ts" for TS.
   */
  private final String ext;

  StreamFormat(String ext) {
    this.ext = ext;
  }

  private static final KSerializer _init_$_anonymous_() {
    StreamFormat[] formats = values();
    // Passing values() keeps the serializer's constants in declaration order, HLS then TS.
    return new EnumsSerializer("com.selnovan.engine.StreamFormat", formats);
  }

  // Public entry to the private serializer factory.
  public static KSerializer newSerializer() {
    return _init_$_anonymous_();
  }

  public final String getExt() {
    return this.ext;
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }

    /**
     * getValue creates the serializer on first use and returns the same instance after that.
     */
    private final KSerializer get$cachedSerializer() {
      return (KSerializer) StreamFormat.$cachedSerializer$delegate.getValue();
    }

    private Companion() {
    }

    public final KSerializer serializer() {
      return get$cachedSerializer();
    }
  }
}
