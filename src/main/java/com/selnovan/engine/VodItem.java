/*
 * Holds one immutable record of 15 fields (ids, kind, names, optional metadata, an adult flag,
 * plot and genre) and converts it to and from kotlinx.serialization formats. To encode,
 * $serializer.serialize opens a structure and calls write$Self$Selnovan_engine, which writes
 * elements 0 to 14 in descriptor order and leaves out a null plot or genre unless the format asks
 * for defaults. To decode, $serializer.deserialize reads elements in any order and sets bit 1 <<
 * index in a mask for each. The serialization constructor does not complete normally unless all 13
 * required elements were seen. Element indices in the descriptor, the writer, the reader's switch
 * and $childSerializers must stay aligned.
 */
package com.selnovan.engine;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import java.lang.Deprecated;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import unnamed.HashAndStringHelpers;
import kotlinx.serialization.internal.IntSerializer;
import unnamed.KindSerializerFactory;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;
import unnamed.er;
import unnamed.ha2;
import unnamed.o74;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;

public final class VodItem {

   public static final Companion Companion = new Companion(null);

   /**
    * One lazy slot per serial element, indexed like the descriptor. Only slot 2, the kind element,
    * is filled, and the writer, childSerializers and deserialize all read it from there.
    * PUBLICATION mode lets several threads run the factory at once but publishes only the first
    * value, so every caller gets the same serializer. The other 14 slots stay null because those
    * elements name fixed serializers at each call.
    */
   private static final Lazy[] $childSerializers = new Lazy[]{null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new KindSerializerFactory((byte) 25)), null, null, null, null, null, null, null, null, null, null, null, null};

   /**
    * Fields follow serial element indices 0 to 14 in declaration order. hashCode dereferences
    * providerId and kind, and getKey dereferences kind, so those must be non-null.
    */
   private final String providerId;
   private final String id;
   private final VodKind kind;
   private final String rawName;
   private final String title;
   private final Integer year;
   private final String lang;
   private final String posterUrl;
   private final Double rating;
   private final Long addedSec;
   private final String categoryId;
   private final String ext;
   private final boolean isAdult;
   private final String plot;
   private final String genre;

   // Used by the generated serializer; the bits of seen tell which fields were read.
   public VodItem(int seen, String providerId, String id, VodKind kind, String rawName, String title, Integer year, String lang, String posterUrl, Double rating, Long addedSec, String categoryId, String ext, boolean isAdult, String plot, String genre, SerializationConstructorMarker marker) {
      // 8191 is 0x1fff, bits 0 to 12, one for each required element from providerId through
      // isAdult. Example: seen = 0x3fff passes because all 13 bits are set, but 0x1ffe lacks bit 0
      // (providerId) and fails. On failure ha2.o receives the mask, 8191 and the descriptor, and
      // if it returns, throw null raises a NullPointerException.
      if (8191 != (seen & 0x1fff)) {
         ha2.o(seen, 8191, $serializer.INSTANCE.getDescriptor());
         throw null;
      }
      this.providerId = providerId;
      this.id = id;
      this.kind = kind;
      this.rawName = rawName;
      this.title = title;
      this.year = year;
      this.lang = lang;
      this.posterUrl = posterUrl;
      this.rating = rating;
      this.addedSec = addedSec;
      this.categoryId = categoryId;
      this.ext = ext;
      this.isAdult = isAdult;
      // Bit 13 (0x2000) marks plot and bit 14 (0x4000) marks genre. An element missing from the
      // input becomes null, so seen = 0x1fff gives neither and 0x3fff keeps plot only.
      if ((seen & 0x2000) == 0) {
         this.plot = null;
      } else {
         this.plot = plot;
      }
      if ((seen & 0x4000) == 0) {
         this.genre = null;
      } else {
         this.genre = genre;
      }
   }

   /**
    * Stores every argument without checks. Only year, lang, posterUrl, rating, addedSec,
    * categoryId, plot and genre are written and read as nullable elements; the rest go through
    * non-null string, enum and boolean calls.
    */
   public VodItem(String providerId, String id, VodKind kind, String rawName, String title, Integer year, String lang, String posterUrl, Double rating, Long addedSec, String categoryId, String ext, boolean isAdult, String plot, String genre) {
      this.providerId = providerId;
      this.id = id;
      this.kind = kind;
      this.rawName = rawName;
      this.title = title;
      this.year = year;
      this.lang = lang;
      this.posterUrl = posterUrl;
      this.rating = rating;
      this.addedSec = addedSec;
      this.categoryId = categoryId;
      this.ext = ext;
      this.isAdult = isAdult;
      this.plot = plot;
      this.genre = genre;
   }

   // Leaves plot and genre null where their mask bits are set.
   public VodItem(String providerId, String id, VodKind kind, String rawName, String title, Integer year, String lang, String posterUrl, Double rating, Long addedSec, String categoryId, String ext, boolean isAdult, String plot, String genre, int mask, DefaultConstructorMarker marker) {
      // Only bits 13 and 14 of mask are tested. Example: 0x2000 drops the given plot and keeps
      // genre, and 0x6000 drops both.
      this(providerId, id, kind, rawName, title, year, lang, posterUrl, rating, addedSec, categoryId, ext, isAdult, (mask & 0x2000) != 0 ? null : plot, (mask & 0x4000) != 0 ? null : genre);
   }

   /**
    * Builds an enum serializer named "com.selnovan.engine.VodKind" over all VodKind constants in
    * declaration order, MOVIE then SERIES. A new instance is made on each call.
    */
   private static final KSerializer _childSerializers$_anonymous_() {
      VodKind[] kinds = VodKind.values();
      return new EnumSerializer("com.selnovan.engine.VodKind", kinds);
   }

   /**
    * Returns a fresh enum serializer on each call instead of reading the cached slot in
    * $childSerializers.
    */
   public static KSerializer kindSerializer() {
      return _childSerializers$_anonymous_();
   }

   public final String getProviderId() {
      return this.providerId;
   }

   public final String getId() {
      return this.id;
   }

   public final String getCategoryId() {
      return this.categoryId;
   }

   public final VodKind getKind() {
      return this.kind;
   }

   public final String getLang() {
      return this.lang;
   }

   public final String getRawName() {
      return this.rawName;
   }

   public final String getTitle() {
      return this.title;
   }

   public final Integer getYear() {
      return this.year;
   }

   public final String getPosterUrl() {
      return this.posterUrl;
   }

   public final Double getRating() {
      return this.rating;
   }

   public final Long getAddedSec() {
      return this.addedSec;
   }

   public final String getExt() {
      return this.ext;
   }

   public final boolean isAdult() {
      return this.isAdult;
   }

   public final String getPlot() {
      return this.plot;
   }

   public final String getGenre() {
      return this.genre;
   }

   /** Key built from provider, kind tag and id, so equal ids from different providers or kinds stay apart. */
   public final String getKey() {
      // Example: providerId "p1", kind SERIES and id "42" give "p1:series:42", which uses the
      // lowercase tag and not the constant name.
      return this.providerId + ":" + this.kind.getTag() + ":" + this.id;
   }

   /**
    * The call order and indices here must match the element order in the $serializer static block
    * and the case numbers in deserialize. Elements 0 to 12 are always written, and 5 to 10 go
    * through nullable calls so that a null is written as an explicit null.
    */
   public static final void write$Self$Selnovan_engine(VodItem item, CompositeEncoder output, SerialDescriptor descriptor) {
      Lazy[] childSerializers = $childSerializers;
      CompositeEncoder encoder = output;
      encoder.encodeStringElement(descriptor, 0, item.providerId);
      encoder.encodeStringElement(descriptor, 1, item.id);
      encoder.encodeSerializableElement(descriptor, 2, (KSerializer) childSerializers[2].getValue(), item.kind);
      encoder.encodeStringElement(descriptor, 3, item.rawName);
      encoder.encodeStringElement(descriptor, 4, item.title);
      encoder.encodeNullableSerializableElement(descriptor, 5, IntSerializer.INSTANCE, item.year);
      encoder.encodeNullableSerializableElement(descriptor, 6, StringSerializer.INSTANCE, item.lang);
      encoder.encodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, item.posterUrl);
      encoder.encodeNullableSerializableElement(descriptor, 8, DoubleSerializer.INSTANCE, item.rating);
      encoder.encodeNullableSerializableElement(descriptor, 9, LongSerializer.INSTANCE, item.addedSec);
      encoder.encodeNullableSerializableElement(descriptor, 10, StringSerializer.INSTANCE, item.categoryId);
      encoder.encodeStringElement(descriptor, 11, item.ext);
      encoder.encodeBooleanElement(descriptor, 12, item.isAdult);
      // When a null plot or genre is left out, decoding leaves its bit clear and the constructor
      // puts null back, so the item round-trips unchanged.
      if (encoder.shouldEncodeElementDefault(descriptor, 13) || item.plot != null) {
         encoder.encodeNullableSerializableElement(descriptor, 13, StringSerializer.INSTANCE, item.plot);
      }

      if (encoder.shouldEncodeElementDefault(descriptor, 14) || item.genre != null) {
         encoder.encodeNullableSerializableElement(descriptor, 14, StringSerializer.INSTANCE, item.genre);
      }

   }

   /**
    * Compares all 15 fields with null-safe Intrinsics.areEqual, and kind and isAdult directly.
    * rating uses Double.equals, so two NaN ratings count as equal and 0.0 differs from -0.0.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof VodItem)) {
         return false;
      } else {
         VodItem item = (VodItem)other;
         if (!Intrinsics.areEqual(this.providerId, item.providerId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.id, item.id)) {
            return false;
         } else if (!Intrinsics.areEqual(this.categoryId, item.categoryId)) {
            return false;
         } else if (this.kind != item.kind) {
            return false;
         } else if (!Intrinsics.areEqual(this.lang, item.lang)) {
            return false;
         } else if (!Intrinsics.areEqual(this.rawName, item.rawName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.title, item.title)) {
            return false;
         } else if (!Intrinsics.areEqual(this.year, item.year)) {
            return false;
         } else if (!Intrinsics.areEqual(this.posterUrl, item.posterUrl)) {
            return false;
         } else if (!Intrinsics.areEqual(this.rating, item.rating)) {
            return false;
         } else if (!Intrinsics.areEqual(this.addedSec, item.addedSec)) {
            return false;
         } else if (!Intrinsics.areEqual(this.ext, item.ext)) {
            return false;
         } else if (this.isAdult != item.isAdult) {
            return false;
         } else if (!Intrinsics.areEqual(this.plot, item.plot)) {
            return false;
         } else if (Intrinsics.areEqual(this.genre, item.genre)) {
            return true;
         } else {
            return false;
         }
      }
   }

   @Override
   public int hashCode() {
      // Folds fields in declaration order with multiplier 31, and each nullable field shown adds 0
      // when null. When fields change, hashCode must keep using only fields that equals compares,
      // or equal items could hash differently.
      int result = this.providerId.hashCode() * 31;
      result = HashAndStringHelpers.addStringHash(this.id, result, 31);
      result = (this.kind.hashCode() + result) * 31;
      result = HashAndStringHelpers.addStringHash(this.rawName, result, 31);
      result = HashAndStringHelpers.addStringHash(this.title, result, 31);
      result = (result + (this.year == null ? 0 : this.year.hashCode())) * 31;
      result = (result + (this.lang == null ? 0 : this.lang.hashCode())) * 31;
      result = (result + (this.posterUrl == null ? 0 : this.posterUrl.hashCode())) * 31;
      result = (result + (this.rating == null ? 0 : this.rating.hashCode())) * 31;
      result = (result + (this.addedSec == null ? 0 : this.addedSec.hashCode())) * 31;
      result = (result + (this.categoryId == null ? 0 : this.categoryId.hashCode())) * 31;
      // The nested calls fold ext before isAdult, which keeps declaration order.
      result = HashAndStringHelpers.addBooleanHash(HashAndStringHelpers.addStringHash(this.ext, result, 31), 31, this.isAdult);
      result = (result + (this.plot == null ? 0 : this.plot.hashCode())) * 31;
      // genre is the last field, so it is added without a trailing multiply.
      return result + (this.genre == null ? 0 : this.genre.hashCode());
   }

   @Override
   public String toString() {
      // Produces VodItem(providerId=..., ..., genre=...) with fields in declaration order. Nulls
      // print as "null", and kind prints its constant name, for example SERIES, not its tag.
      String providerId = this.providerId;
      String id = this.id;
      VodKind kind = this.kind;
      String rawName = this.rawName;
      String title = this.title;
      Integer year = this.year;
      String lang = this.lang;
      String posterUrl = this.posterUrl;
      Double rating = this.rating;
      Long addedSec = this.addedSec;
      String categoryId = this.categoryId;
      String ext = this.ext;
      boolean isAdult = this.isAdult;
      String plot = this.plot;
      String genre = this.genre;
      StringBuilder builder = new StringBuilder();
      builder.append("VodItem(providerId=");
      builder.append(providerId);
      builder.append(", id=");
      builder.append(id);
      builder.append(", kind=");
      builder.append(kind);
      builder.append(", rawName=");
      builder.append(rawName);
      builder.append(", title=");
      builder.append(title);
      builder.append(", year=");
      builder.append(year);
      builder.append(", lang=");
      builder.append(lang);
      builder.append(", posterUrl=");
      builder.append(posterUrl);
      builder.append(", rating=");
      builder.append(rating);
      builder.append(", addedSec=");
      builder.append(addedSec);
      builder.append(", categoryId=");
      builder.append(categoryId);
      builder.append(", ext=");
      builder.append(ext);
      builder.append(", isAdult=");
      builder.append(isAdult);
      builder.append(", plot=");
      builder.append(plot);
      builder.append(", genre=");
      builder.append(genre);
      builder.append(")");
      return builder.toString();
   }

   @Deprecated
   public static final class $serializer implements GeneratedSerializer {
      /**
       * Assigned in the static block after INSTANCE is initialised. The textual order matters
       * because the descriptor is built with INSTANCE, which would still be null if its
       * initializer came later.
       */
      private static final SerialDescriptor descriptor;
      public static final $serializer INSTANCE = new $serializer();

      static {
         // Declares 15 elements under the serial name "com.selnovan.engine.VodItem". The second
         // addElement argument marks an element optional, and only plot and genre have it.
         // Renaming an element here changes the encoded field name.
         PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.selnovan.engine.VodItem", INSTANCE, 15);
         generated.addElement("providerId", false);
         generated.addElement("id", false);
         generated.addElement("kind", false);
         generated.addElement("rawName", false);
         generated.addElement("title", false);
         generated.addElement("year", false);
         generated.addElement("lang", false);
         generated.addElement("posterUrl", false);
         generated.addElement("rating", false);
         generated.addElement("addedSec", false);
         generated.addElement("categoryId", false);
         generated.addElement("ext", false);
         generated.addElement("isAdult", false);
         generated.addElement("plot", true);
         generated.addElement("genre", true);
         descriptor = generated;
      }

      @Override
      public final KSerializer[] childSerializers() {
         Lazy[] childSerializers = VodItem.$childSerializers;
         // Serializers are listed in descriptor index order. The nullable elements 5 to 10, 13 and
         // 14 pass through o74.F, matching the nullable encode and decode calls, and slot 2 comes
         // from the shared lazy.
         KSerializer[] serializers = new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, (KSerializer)childSerializers[2].getValue(), StringSerializer.INSTANCE, StringSerializer.INSTANCE, o74.F(IntSerializer.INSTANCE), o74.F(StringSerializer.INSTANCE), o74.F(StringSerializer.INSTANCE), o74.F(DoubleSerializer.INSTANCE), o74.F(LongSerializer.INSTANCE), o74.F(StringSerializer.INSTANCE), StringSerializer.INSTANCE, BooleanSerializer.INSTANCE, o74.F(StringSerializer.INSTANCE), o74.F(StringSerializer.INSTANCE)};
         return serializers;
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      @Override
      public final VodItem deserialize(Decoder decoder) {
         SerialDescriptor descriptor = this.getDescriptor();
         CompositeDecoder input = decoder.beginStructure(descriptor);
         Lazy[] childSerializers = VodItem.$childSerializers;
         Double rating = null;
         String genre = null;
         String plot = null;
         Long addedSec = null;
         String categoryId = null;
         String providerId = null;
         String id = null;
         VodKind kind = null;
         String rawName = null;
         String title = null;
         Integer year = null;
         String lang = null;
         String posterUrl = null;
         String ext = null;
         // Each element read sets bit 1 << index. For example, title at index 4 sets 0x10 and
         // isAdult at 12 sets 0x1000.
         int seen = 0;
         boolean reading = true;
         // isAdult starts as false, but a missing isAdult still fails because bit 12 stays clear.
         boolean isAdult = false;

         while(reading) {
            int index = input.decodeElementIndex(descriptor);
            switch(index) {
            // -1 is the decoder's signal that the structure has no more elements.
            case -1:
               reading = false;
               break;
            case 0:
               providerId = input.decodeStringElement(descriptor, 0);
               seen |= 1;
               break;
            case 1:
               id = input.decodeStringElement(descriptor, 1);
               seen |= 2;
               break;
            case 2:
               kind = (VodKind)input.decodeSerializableElement(descriptor, 2, (KSerializer)childSerializers[2].getValue(), kind);
               seen |= 4;
               break;
            case 3:
               rawName = input.decodeStringElement(descriptor, 3);
               seen |= 8;
               break;
            case 4:
               title = input.decodeStringElement(descriptor, 4);
               seen |= 0x10;
               break;
            case 5:
               year = (Integer)input.decodeNullableSerializableElement(descriptor, 5, IntSerializer.INSTANCE, year);
               seen |= 0x20;
               break;
            case 6:
               lang = (String)input.decodeNullableSerializableElement(descriptor, 6, StringSerializer.INSTANCE, lang);
               seen |= 0x40;
               break;
            case 7:
               posterUrl = (String)input.decodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, posterUrl);
               seen |= 0x80;
               break;
            case 8:
               rating = (Double)input.decodeNullableSerializableElement(descriptor, 8, DoubleSerializer.INSTANCE, rating);
               seen |= 0x100;
               break;
            case 9:
               addedSec = (Long)input.decodeNullableSerializableElement(descriptor, 9, LongSerializer.INSTANCE, addedSec);
               seen |= 0x200;
               break;
            case 10:
               categoryId = (String)input.decodeNullableSerializableElement(descriptor, 10, StringSerializer.INSTANCE, categoryId);
               seen |= 0x400;
               break;
            case 11:
               ext = input.decodeStringElement(descriptor, 11);
               seen |= 0x800;
               break;
            case 12:
               isAdult = input.decodeBooleanElement(descriptor, 12);
               seen |= 0x1000;
               break;
            case 13:
               plot = (String)input.decodeNullableSerializableElement(descriptor, 13, StringSerializer.INSTANCE, plot);
               seen |= 0x2000;
               break;
            case 14:
               genre = (String)input.decodeNullableSerializableElement(descriptor, 14, StringSerializer.INSTANCE, genre);
               seen |= 0x4000;
               break;
            // Any index outside 0 to 14 throws UnknownFieldException with that index.
            default:
               throw new UnknownFieldException(index);
            }
         }

         // The structure is closed before construction, so a missing required element is detected
         // only after the whole input has been read.
         input.endStructure(descriptor);
         // The seen mask goes to the checking constructor, which enforces the required bits and
         // sets absent optional fields to null.
         return new VodItem(seen, providerId, id, kind, rawName, title, year, lang, posterUrl, rating, addedSec, categoryId, ext, isAdult, plot, genre, (SerializationConstructorMarker)null);
      }

      public final void serialize(Encoder encoder, VodItem value) {
         SerialDescriptor descriptor = this.getDescriptor();
         CompositeEncoder output = encoder.beginStructure(descriptor);
         // Writing is delegated so the element order is defined in one place,
         // write$Self$Selnovan_engine.
         VodItem.write$Self$Selnovan_engine(value, output, descriptor);
         // Closes the structure opened above; each beginStructure needs this matching call.
         output.endStructure(descriptor);
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         return er.l;
      }

      /**
       * Untyped entry from the serializer interface. A value that is not a VodItem fails the cast
       * with ClassCastException.
       */
      @Override
      public void serialize(Encoder encoder, Object value) {
         serialize(encoder, (VodItem) value);
      }

      private $serializer() {
      }
   }

   /**
    * Static access point that returns the shared VodItem serializer.
    */
   public static final class Companion {
      public final KSerializer serializer() {
         return $serializer.INSTANCE;
      }

      private Companion() {
      }

      /**
       * Used by the Companion field initializer, which passes null; the marker is ignored.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
