/*
 * Holds one stream entry as nine optional text properties and converts it to and from
 * kotlinx.serialization formats. $serializer.deserialize loops over element indices, stores each
 * decoded string in a local and sets that index's bit in seenFields. It then passes both to the
 * bitmask constructor, which keeps only the values whose bits are set. $serializer.serialize opens
 * a structure and hands the writes to write$Self$Selnovan_engine. Indices 0 to 8 must line up
 * across the descriptor names, the constructor bits, the decode switch and the write calls.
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
 * Instances never change after construction: all nine fields are final and are set only in the
 * bitmask constructor.
 */
final class XStream {
   public static final Companion Companion = new Companion(null);
   private final String categoryId;
   private final String directSource;
   private final String epgChannelId;
   /**
    * Holds the raw text of the is_adult key; no conversion to a boolean takes place here.
    */
   private final String isAdult;
   private final String name;
   private final String num;
   private final String streamIcon;
   private final String streamId;
   private final String tvArchive;

   // Bit n of seenFields is set when the n-th serial property was present in the input
   public XStream(int seenFields, String num, String name, String streamId, String streamIcon, String epgChannelId, String categoryId, String isAdult, String tvArchive, String directSource, ee3 marker) {
      // Example: seenFields 260 (256 plus 4) keeps streamId and directSource and stores null in
      // the other seven fields.
      if ((seenFields & 1) == 0) {
         this.num = null;
      } else {
         this.num = num;
      }

      if ((seenFields & 2) == 0) {
         this.name = null;
      } else {
         this.name = name;
      }

      if ((seenFields & 4) == 0) {
         this.streamId = null;
      } else {
         this.streamId = streamId;
      }

      if ((seenFields & 8) == 0) {
         this.streamIcon = null;
      } else {
         this.streamIcon = streamIcon;
      }

      if ((seenFields & 16) == 0) {
         this.epgChannelId = null;
      } else {
         this.epgChannelId = epgChannelId;
      }

      if ((seenFields & 32) == 0) {
         this.categoryId = null;
      } else {
         this.categoryId = categoryId;
      }

      if ((seenFields & 64) == 0) {
         this.isAdult = null;
      } else {
         this.isAdult = isAdult;
      }

      if ((seenFields & 128) == 0) {
         this.tvArchive = null;
      } else {
         this.tvArchive = tvArchive;
      }

      if ((seenFields & 256) == 0) {
         this.directSource = null;
      } else {
         this.directSource = directSource;
      }

   }

   // Writes every property that is non-null or that the output wants written even at its default
   public static final void write$Self$Selnovan_engine(XStream stream, CompositeEncoder output, SerialDescriptor descriptor) {
      // When shouldEncodeElementDefault answers false, null properties are omitted, so a round
      // trip keeps only the keys that had values.
      if (output.shouldEncodeElementDefault(descriptor, 0) || stream.num != null) {
         // The index passed here must equal the property's descriptor position, here 0 for num.
         output.encodeNullableSerializableElement(descriptor, 0, lr3.a, stream.num);
      }

      if (output.shouldEncodeElementDefault(descriptor, 1) || stream.name != null) {
         output.encodeNullableSerializableElement(descriptor, 1, lr3.a, stream.name);
      }

      if (output.shouldEncodeElementDefault(descriptor, 2) || stream.streamId != null) {
         output.encodeNullableSerializableElement(descriptor, 2, lr3.a, stream.streamId);
      }

      if (output.shouldEncodeElementDefault(descriptor, 3) || stream.streamIcon != null) {
         output.encodeNullableSerializableElement(descriptor, 3, lr3.a, stream.streamIcon);
      }

      if (output.shouldEncodeElementDefault(descriptor, 4) || stream.epgChannelId != null) {
         output.encodeNullableSerializableElement(descriptor, 4, lr3.a, stream.epgChannelId);
      }

      if (output.shouldEncodeElementDefault(descriptor, 5) || stream.categoryId != null) {
         output.encodeNullableSerializableElement(descriptor, 5, lr3.a, stream.categoryId);
      }

      if (output.shouldEncodeElementDefault(descriptor, 6) || stream.isAdult != null) {
         output.encodeNullableSerializableElement(descriptor, 6, lr3.a, stream.isAdult);
      }

      if (output.shouldEncodeElementDefault(descriptor, 7) || stream.tvArchive != null) {
         output.encodeNullableSerializableElement(descriptor, 7, lr3.a, stream.tvArchive);
      }

      if (output.shouldEncodeElementDefault(descriptor, 8) || stream.directSource != null) {
         output.encodeNullableSerializableElement(descriptor, 8, lr3.a, stream.directSource);
      }

   }

   public final String getCategoryId() {
      return this.categoryId;
   }

   public final String getDirectSource() {
      return this.directSource;
   }

   public final String getEpgChannelId() {
      return this.epgChannelId;
   }

   public final String getName() {
      return this.name;
   }

   public final String getNum() {
      return this.num;
   }

   public final String getStreamIcon() {
      return this.streamIcon;
   }

   public final String getStreamId() {
      return this.streamId;
   }

   public final String getTvArchive() {
      return this.tvArchive;
   }

   /**
    * Despite the name, this returns the stored string unchanged, or null, rather than a boolean.
    */
   public final String isAdult() {
      return this.isAdult;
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
         return XStream.$serializer.INSTANCE;
      }
   }

   @bj0
   public static final class $serializer implements r41 {
      public static final XStream.$serializer INSTANCE;
      private static final SerialDescriptor descriptor;

      static {
         XStream.$serializer instance = new XStream.$serializer();
         INSTANCE = instance;
         // The count 9 must equal the number of names added below.
         hv2 generatedDescriptor = new hv2("com.selnovan.engine.XStream", instance, 9);
         // The order of these names fixes the indices from num at 0 to direct_source at 8. The
         // strings are the keys expected in the input, separate from the Java field names.
         generatedDescriptor.l("num", true);
         generatedDescriptor.l("name", true);
         generatedDescriptor.l("stream_id", true);
         generatedDescriptor.l("stream_icon", true);
         generatedDescriptor.l("epg_channel_id", true);
         generatedDescriptor.l("category_id", true);
         generatedDescriptor.l("is_adult", true);
         generatedDescriptor.l("tv_archive", true);
         generatedDescriptor.l("direct_source", true);
         descriptor = generatedDescriptor;
      }

      private $serializer() {
      }

      @Override
      public final KSerializer[] childSerializers() {
         lr3 stringSerializer = lr3.a;
         // Nine entries, one per element, in index order.
         return new KSerializer[]{o74.F(stringSerializer), o74.F(stringSerializer), o74.F(stringSerializer), o74.F(stringSerializer), o74.F(stringSerializer), o74.F(stringSerializer), o74.F(stringSerializer), o74.F(stringSerializer), o74.F(stringSerializer)};
      }

      @Override
      public final XStream deserialize(Decoder decoder) {
         SerialDescriptor serialDescriptor = descriptor;
         // Every element read must fall between this beginStructure call and the endStructure call
         // after the loop.
         CompositeDecoder input = decoder.beginStructure(serialDescriptor);
         boolean reading = true;
         // Locals start as null, so a key that never appears leaves its field null. Each local is
         // passed back as the previous value if its key repeats.
         String num = null;
         String name = null;
         String streamId = null;
         String streamIcon = null;
         String epgChannelId = null;
         String categoryId = null;
         String isAdult = null;
         String tvArchive = null;
         String directSource = null;
         int seenFields = 0;

         while(reading) {
            int index = input.decodeElementIndex(serialDescriptor);
            // Decoding ends at -1, the library's marker for no more elements. Keys may arrive in
            // any order, because each case writes only its own local and its own bit.
            switch(index) {
               case -1:
                  reading = false;
                  break;
               case 0:
                  num = (String)input.decodeNullableSerializableElement(serialDescriptor, 0, lr3.a, num);
                  // The bit records presence, not a non-null value: a key given as null still sets
                  // it.
                  seenFields |= 1;
                  break;
               case 1:
                  name = (String)input.decodeNullableSerializableElement(serialDescriptor, 1, lr3.a, name);
                  seenFields |= 2;
                  break;
               case 2:
                  streamId = (String)input.decodeNullableSerializableElement(serialDescriptor, 2, lr3.a, streamId);
                  seenFields |= 4;
                  break;
               case 3:
                  streamIcon = (String)input.decodeNullableSerializableElement(serialDescriptor, 3, lr3.a, streamIcon);
                  seenFields |= 8;
                  break;
               case 4:
                  epgChannelId = (String)input.decodeNullableSerializableElement(serialDescriptor, 4, lr3.a, epgChannelId);
                  seenFields |= 16;
                  break;
               case 5:
                  categoryId = (String)input.decodeNullableSerializableElement(serialDescriptor, 5, lr3.a, categoryId);
                  seenFields |= 32;
                  break;
               case 6:
                  isAdult = (String)input.decodeNullableSerializableElement(serialDescriptor, 6, lr3.a, isAdult);
                  seenFields |= 64;
                  break;
               case 7:
                  tvArchive = (String)input.decodeNullableSerializableElement(serialDescriptor, 7, lr3.a, tvArchive);
                  seenFields |= 128;
                  break;
               case 8:
                  directSource = (String)input.decodeNullableSerializableElement(serialDescriptor, 8, lr3.a, directSource);
                  seenFields |= 256;
                  break;
               default:
                  // An index outside 0 to 8 ends decoding with an exception that carries that
                  // index.
                  throw new r64(index);
            }
         }

         input.endStructure(serialDescriptor);
         // The final argument is passed as null; only seenFields and the nine values shape the
         // result.
         return new XStream(seenFields, num, name, streamId, streamIcon, epgChannelId, categoryId, isAdult, tvArchive, directSource, null);
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      public final void serialize(Encoder encoder, XStream value) {
         SerialDescriptor serialDescriptor = descriptor;
         CompositeEncoder output = encoder.beginStructure(serialDescriptor);
         // The writes go between beginStructure and endStructure, mirroring the bracket used in
         // deserialize.
         XStream.write$Self$Selnovan_engine(value, output, serialDescriptor);
         output.endStructure(serialDescriptor);
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         return er.l;
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         // The untyped overload casts and forwards, so a value that is not an XStream fails with
         // ClassCastException.
         serialize(encoder, (XStream)value);
      }
   }
}
