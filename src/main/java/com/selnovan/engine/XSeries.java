/*
 * Holds one series record as ten optional text properties and converts it to and from
 * kotlinx.serialization formats. Decoding runs through $serializer.deserialize. It reads elements
 * by index into locals, sets one bit of seenFields for each index it meets, and passes both to the
 * bitmask constructor. Encoding runs through $serializer.serialize, which opens a structure and
 * hands the writes to write$Self$Selnovan_engine. Indices 0 to 9 must agree across the descriptor
 * names, the constructor bits, the decode switch and the write calls, or values land in the wrong
 * fields.
 */
package com.selnovan.engine;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.bj0;
import unnamed.ee0;
import unnamed.ee3;
import unnamed.er;
import unnamed.hv2;
import unnamed.lr3;
import unnamed.o74;
import unnamed.r41;
import unnamed.r64;

/**
 * Instances never change after construction: every field is final and is set only by the bitmask
 * constructor.
 */
final class XSeries {
   /**
    * Shared companion through which callers reach the serializer without naming $serializer.
    */
   public static final Companion Companion = new Companion(null);
   private final String categoryId;
   private final String cover;
   private final String genre;
   private final String lastModified;
   private final String name;
   private final String plot;
   private final String rating;
   private final String releaseDate;
   /**
    * Kept apart from releaseDate: this field takes the key release_date at index 6, while
    * releaseDate takes the key releaseDate at index 5, so input that carries both spellings keeps
    * both values.
    */
   private final String releaseDate2;
   private final String seriesId;

   // Bit n of seenFields is set when the n-th serial property was present in the input
   public XSeries(int seenFields, String name, String seriesId, String cover, String plot, String genre, String releaseDate, String releaseDate2, String lastModified, String rating, String categoryId, ee3 marker) {
      // Example: seenFields 5 (binary 101) keeps name and cover, and seriesId is stored as null
      // even if a non-null seriesId was passed in.
      if ((seenFields & 1) == 0) {
         this.name = null;
      } else {
         this.name = name;
      }

      if ((seenFields & 2) == 0) {
         this.seriesId = null;
      } else {
         this.seriesId = seriesId;
      }

      if ((seenFields & 4) == 0) {
         this.cover = null;
      } else {
         this.cover = cover;
      }

      if ((seenFields & 8) == 0) {
         this.plot = null;
      } else {
         this.plot = plot;
      }

      if ((seenFields & 16) == 0) {
         this.genre = null;
      } else {
         this.genre = genre;
      }

      if ((seenFields & 32) == 0) {
         this.releaseDate = null;
      } else {
         this.releaseDate = releaseDate;
      }

      if ((seenFields & 64) == 0) {
         this.releaseDate2 = null;
      } else {
         this.releaseDate2 = releaseDate2;
      }

      if ((seenFields & 128) == 0) {
         this.lastModified = null;
      } else {
         this.lastModified = lastModified;
      }

      if ((seenFields & 256) == 0) {
         this.rating = null;
      } else {
         this.rating = rating;
      }

      if ((seenFields & 512) == 0) {
         this.categoryId = null;
      } else {
         this.categoryId = categoryId;
      }

   }

   // Writes every property that is non-null or that the output wants written even at its default
   public static final void write$Self$Selnovan_engine(XSeries series, CompositeEncoder output, SerialDescriptor descriptor) {
      // When shouldEncodeElementDefault answers false, a null property is left out of the output
      // entirely; when it answers true, the property is written even if null.
      if (output.shouldEncodeElementDefault(descriptor, 0) || series.name != null) {
         // The index passed here must equal the property's position in the descriptor, here 0 for
         // name.
         output.encodeNullableSerializableElement(descriptor, 0, lr3.a, series.name);
      }

      if (output.shouldEncodeElementDefault(descriptor, 1) || series.seriesId != null) {
         output.encodeNullableSerializableElement(descriptor, 1, lr3.a, series.seriesId);
      }

      if (output.shouldEncodeElementDefault(descriptor, 2) || series.cover != null) {
         output.encodeNullableSerializableElement(descriptor, 2, lr3.a, series.cover);
      }

      if (output.shouldEncodeElementDefault(descriptor, 3) || series.plot != null) {
         output.encodeNullableSerializableElement(descriptor, 3, lr3.a, series.plot);
      }

      if (output.shouldEncodeElementDefault(descriptor, 4) || series.genre != null) {
         output.encodeNullableSerializableElement(descriptor, 4, lr3.a, series.genre);
      }

      if (output.shouldEncodeElementDefault(descriptor, 5) || series.releaseDate != null) {
         output.encodeNullableSerializableElement(descriptor, 5, lr3.a, series.releaseDate);
      }

      if (output.shouldEncodeElementDefault(descriptor, 6) || series.releaseDate2 != null) {
         output.encodeNullableSerializableElement(descriptor, 6, lr3.a, series.releaseDate2);
      }

      if (output.shouldEncodeElementDefault(descriptor, 7) || series.lastModified != null) {
         output.encodeNullableSerializableElement(descriptor, 7, lr3.a, series.lastModified);
      }

      if (output.shouldEncodeElementDefault(descriptor, 8) || series.rating != null) {
         output.encodeNullableSerializableElement(descriptor, 8, lr3.a, series.rating);
      }

      if (output.shouldEncodeElementDefault(descriptor, 9) || series.categoryId != null) {
         output.encodeNullableSerializableElement(descriptor, 9, lr3.a, series.categoryId);
      }

   }

   /**
    * Getters return stored values unchanged; null covers both a key missing from the input and a
    * key given as null.
    */
   public final String getCategoryId() {
      return this.categoryId;
   }

   public final String getCover() {
      return this.cover;
   }

   public final String getGenre() {
      return this.genre;
   }

   public final String getLastModified() {
      return this.lastModified;
   }

   public final String getName() {
      return this.name;
   }

   public final String getPlot() {
      return this.plot;
   }

   public final String getRating() {
      return this.rating;
   }

   public final String getReleaseDate() {
      return this.releaseDate;
   }

   public final String getReleaseDate2() {
      return this.releaseDate2;
   }

   public final String getSeriesId() {
      return this.seriesId;
   }

   public static final class Companion {
      public Companion(ee0 marker) {
         this();
      }

      private Companion() {
      }

      /**
       * Returns the one static INSTANCE, so every call yields the same serializer object.
       */
      public final KSerializer serializer() {
         return XSeries.$serializer.INSTANCE;
      }
   }

   @bj0
   public static final class $serializer implements r41 {
      public static final XSeries.$serializer INSTANCE;
      private static final SerialDescriptor descriptor;

      static {
         XSeries.$serializer instance = new XSeries.$serializer();
         INSTANCE = instance;
         // The count 10 must equal the number of names added below, one for each property.
         hv2 generatedDescriptor = new hv2("com.selnovan.engine.XSeries", instance, 10);
         // The order of these names fixes the element indices, from name at 0 to category_id at 9.
         // Changing a string changes the key expected in the input without touching the Java
         // field.
         generatedDescriptor.l("name", true);
         generatedDescriptor.l("series_id", true);
         generatedDescriptor.l("cover", true);
         generatedDescriptor.l("plot", true);
         generatedDescriptor.l("genre", true);
         generatedDescriptor.l("releaseDate", true);
         // This key and releaseDate on the line above are separate elements, feeding releaseDate2
         // and releaseDate respectively.
         generatedDescriptor.l("release_date", true);
         generatedDescriptor.l("last_modified", true);
         generatedDescriptor.l("rating", true);
         generatedDescriptor.l("category_id", true);
         descriptor = generatedDescriptor;
      }

      private $serializer() {
      }

      @Override
      public final KSerializer[] childSerializers() {
         lr3 stringSerializer = lr3.a;
         // One entry per element, in index order, giving ten entries for the ten properties.
         return new KSerializer[]{o74.F(stringSerializer), o74.F(stringSerializer), o74.F(stringSerializer), o74.F(stringSerializer), o74.F(stringSerializer), o74.F(stringSerializer), o74.F(stringSerializer), o74.F(stringSerializer), o74.F(stringSerializer), o74.F(stringSerializer)};
      }

      @Override
      public final XSeries deserialize(Decoder decoder) {
         SerialDescriptor serialDescriptor = descriptor;
         // Every element read must fall between this beginStructure call and the endStructure call
         // after the loop.
         CompositeDecoder input = decoder.beginStructure(serialDescriptor);
         boolean reading = true;
         // Locals start as null, so an element that never appears stays null. Each local is also
         // passed back as the previous value if its key repeats.
         String name = null;
         String seriesId = null;
         String cover = null;
         String plot = null;
         String genre = null;
         String releaseDate = null;
         String releaseDate2 = null;
         String lastModified = null;
         String rating = null;
         String categoryId = null;
         int seenFields = 0;

         while(reading) {
            // The library returns -1 once no elements remain, which ends the loop; any index other
            // than -1 to 9 reaches the default branch.
            int index = input.decodeElementIndex(serialDescriptor);
            switch(index) {
               case -1:
                  reading = false;
                  break;
               case 0:
                  // A repeated key decodes again, the newer value replaces the older one, and the
                  // bit is simply set again.
                  name = (String)input.decodeNullableSerializableElement(serialDescriptor, 0, lr3.a, name);
                  // The bit is set even when the decoded value is null, so a key that is present
                  // but null and a key that is absent both end as null in the object.
                  seenFields |= 1;
                  break;
               case 1:
                  seriesId = (String)input.decodeNullableSerializableElement(serialDescriptor, 1, lr3.a, seriesId);
                  seenFields |= 2;
                  break;
               case 2:
                  cover = (String)input.decodeNullableSerializableElement(serialDescriptor, 2, lr3.a, cover);
                  seenFields |= 4;
                  break;
               case 3:
                  plot = (String)input.decodeNullableSerializableElement(serialDescriptor, 3, lr3.a, plot);
                  seenFields |= 8;
                  break;
               case 4:
                  genre = (String)input.decodeNullableSerializableElement(serialDescriptor, 4, lr3.a, genre);
                  seenFields |= 16;
                  break;
               case 5:
                  releaseDate = (String)input.decodeNullableSerializableElement(serialDescriptor, 5, lr3.a, releaseDate);
                  seenFields |= 32;
                  break;
               case 6:
                  releaseDate2 = (String)input.decodeNullableSerializableElement(serialDescriptor, 6, lr3.a, releaseDate2);
                  seenFields |= 64;
                  break;
               case 7:
                  lastModified = (String)input.decodeNullableSerializableElement(serialDescriptor, 7, lr3.a, lastModified);
                  seenFields |= 128;
                  break;
               case 8:
                  rating = (String)input.decodeNullableSerializableElement(serialDescriptor, 8, lr3.a, rating);
                  seenFields |= 256;
                  break;
               case 9:
                  categoryId = (String)input.decodeNullableSerializableElement(serialDescriptor, 9, lr3.a, categoryId);
                  seenFields |= 512;
                  break;
               default:
                  // An unknown index stops decoding with an exception that carries that index, so
                  // no partial object is returned.
                  throw new r64(index);
            }
         }

         input.endStructure(serialDescriptor);
         // seenFields goes to the constructor together with the values, and the constructor keeps
         // only the values whose bits are set.
         return new XSeries(seenFields, name, seriesId, cover, plot, genre, releaseDate, releaseDate2, lastModified, rating, categoryId, null);
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      public final void serialize(Encoder encoder, XSeries value) {
         SerialDescriptor serialDescriptor = descriptor;
         // The writes go between beginStructure and endStructure, mirroring the bracket used in
         // deserialize.
         CompositeEncoder output = encoder.beginStructure(serialDescriptor);
         XSeries.write$Self$Selnovan_engine(value, output, serialDescriptor);
         output.endStructure(serialDescriptor);
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         return er.l;
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         // The untyped overload casts and forwards, so a value that is not an XSeries fails with
         // ClassCastException.
         serialize(encoder, (XSeries)value);
      }
   }
}
