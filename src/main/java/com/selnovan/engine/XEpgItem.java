/*
 * Holds seven optional strings (title, description, start, end, start and stop timestamps and a
 * now-playing value), each read under the snake_case key given in the descriptor. Decoding walks
 * the element indices the decoder reports, stores each string in a local and ORs a matching power
 * of two into a bitmask. The bitmask constructor then keeps only the fields that were seen.
 * Encoding runs write$Self inside one structure and omits null strings unless the encoder asks for
 * defaults.
 */
package com.selnovan.engine;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.BuiltinSerializers;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import unnamed.SerializerArrays;
import kotlinx.serialization.internal.StringSerializer;
import unnamed.SynthesizedDeclaration;
import kotlinx.serialization.UnknownFieldException;

final class XEpgItem {
   private final String title;
   private final String description;
   /**
    * Start and end are kept as the raw decoded strings; no date parsing happens here.
    */
   private final String start;
   private final String end;
   /**
    * Also stored as a string, with no conversion to a number or a time here.
    */
   private final String startTimestamp;
   private final String stopTimestamp;
   private final String nowPlaying;
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

   public final String getTitle() {
      return this.title;
   }

   public final String getDescription() {
      return this.description;
   }

   public final String getStart() {
      return this.start;
   }

   public final String getEnd() {
      return this.end;
   }

   public final String getStartTimestamp() {
      return this.startTimestamp;
   }

   public final String getStopTimestamp() {
      return this.stopTimestamp;
   }

   public final String getNowPlaying() {
      return this.nowPlaying;
   }

   /**
    * Each of the seven elements is checked the same way: it is written when non-null or when
    * defaults are requested, and left out otherwise.
    */
   public static final void write$Self(XEpgItem self, CompositeEncoder output, SerialDescriptor serialDesc) {

      if (output.shouldEncodeElementDefault(serialDesc, 0) || self.title != null) {
         output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, self.title);
      }

      if (output.shouldEncodeElementDefault(serialDesc, 1) || self.description != null) {
         output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, self.description);
      }

      if (output.shouldEncodeElementDefault(serialDesc, 2) || self.start != null) {
         output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, self.start);
      }

      if (output.shouldEncodeElementDefault(serialDesc, 3) || self.end != null) {
         output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, self.end);
      }

      // Index 4 is startTimestamp, matching the fifth addElement call; changing one order without
      // the other would write values under the wrong keys.
      if (output.shouldEncodeElementDefault(serialDesc, 4) || self.startTimestamp != null) {
         output.encodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, self.startTimestamp);
      }

      if (output.shouldEncodeElementDefault(serialDesc, 5) || self.stopTimestamp != null) {
         output.encodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, self.stopTimestamp);
      }

      if (output.shouldEncodeElementDefault(serialDesc, 6) || self.nowPlaying != null) {
         output.encodeNullableSerializableElement(serialDesc, 6, StringSerializer.INSTANCE, self.nowPlaying);
      }

   }

   /**
    * Bit values in seen0 guard the elements in order: 1 title, 2 description, 4 start, 8 end, 16
    * startTimestamp, 32 stopTimestamp, 64 nowPlaying. For seen0 = 17 (1 + 16) only title and
    * startTimestamp are kept, and the other five become null.
    */
   public XEpgItem(int seen0, String title, String description, String start, String end, String startTimestamp, String stopTimestamp, String nowPlaying, SerializationConstructorMarker serializationConstructorMarker) {
      if ((seen0 & 1) == 0) {
         this.title = null;
      } else {
         this.title = title;
      }

      if ((seen0 & 2) == 0) {
         this.description = null;
      } else {
         this.description = description;
      }

      if ((seen0 & 4) == 0) {
         this.start = null;
      } else {
         this.start = start;
      }

      if ((seen0 & 8) == 0) {
         this.end = null;
      } else {
         this.end = end;
      }

      if ((seen0 & 16) == 0) {
         this.startTimestamp = null;
      } else {
         this.startTimestamp = startTimestamp;
      }

      if ((seen0 & 32) == 0) {
         this.stopTimestamp = null;
      } else {
         this.stopTimestamp = stopTimestamp;
      }

      // 64 is the highest bit checked; any higher bits in seen0 have no effect.
      if ((seen0 & 64) == 0) {
         this.nowPlaying = null;
      } else {
         this.nowPlaying = nowPlaying;
      }

   }

   public static final class Companion {
      /**
       * Returns the single Serializer created in its static initializer.
       */
      public final KSerializer serializer() {
         return XEpgItem.Serializer.INSTANCE;
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }

   @SynthesizedDeclaration
   public static final class Serializer implements GeneratedSerializer {
      public static final Serializer INSTANCE;
      private static final SerialDescriptor descriptor;

      private Serializer() {
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      public final void serialize(Encoder encoder, XEpgItem value) {
         SerialDescriptor serialDesc = descriptor;
         CompositeEncoder output = encoder.beginStructure(serialDesc);
         // Fields go out in index order 0 to 6 inside one structure.
         XEpgItem.write$Self(value, output, serialDesc);
         output.endStructure(serialDesc);
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         // Untyped bridge; a value of another type throws ClassCastException.
         serialize(encoder, (XEpgItem) value);
      }

      @Override
      public final XEpgItem deserialize(Decoder decoder) {
         int seen = 0;
         String title = null;
         String description = null;
         String start = null;
         String end = null;
         String startTimestamp = null;
         String stopTimestamp = null;
         String nowPlaying = null;
         SerialDescriptor descriptor = Serializer.descriptor;
         // All seven locals start null, so any key missing from the input stays null and its bit
         // stays clear.
         CompositeDecoder input = decoder.beginStructure(descriptor);

         boolean reading = true;
         while (reading) {
            // Keys may come in any order; the decoder maps each to its index until it returns -1.
            int index = input.decodeElementIndex(descriptor);
            switch (index) {
            case -1:
               reading = false;
               break;
            case 0:
               title = (String)input.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, title);
               seen |= 1;
               break;
            case 1:
               description = (String)input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, description);
               seen |= 2;
               break;
            case 2:
               start = (String)input.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, start);
               seen |= 4;
               break;
            case 3:
               end = (String)input.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, end);
               seen |= 8;
               break;
            case 4:
               // Each case pairs an index with one bit: here index 4 sets 16, the same bit the
               // constructor checks for startTimestamp.
               startTimestamp = (String)input.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, startTimestamp);
               seen |= 16;
               break;
            case 5:
               stopTimestamp = (String)input.decodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, stopTimestamp);
               seen |= 32;
               break;
            case 6:
               nowPlaying = (String)input.decodeNullableSerializableElement(descriptor, 6, StringSerializer.INSTANCE, nowPlaying);
               seen |= 64;
               break;
            default:
               // An index outside 0 to 6 aborts with UnknownFieldException.
               throw new UnknownFieldException(index);
            }
         }

         input.endStructure(descriptor);
         // endStructure runs before construction, and the collected seen mask tells the
         // constructor which locals to keep.
         return new XEpgItem(seen, title, description, start, end, startTimestamp, stopTimestamp, nowPlaying, (SerializationConstructorMarker)null);
      }

      @Override
      public KSerializer[] childSerializers() {
         StringSerializer string = StringSerializer.INSTANCE;
         // Seven nullable string serializers, one per element in index order.
         return new KSerializer[]{BuiltinSerializers.getNullable(string), BuiltinSerializers.getNullable(string), BuiltinSerializers.getNullable(string), BuiltinSerializers.getNullable(string), BuiltinSerializers.getNullable(string), BuiltinSerializers.getNullable(string), BuiltinSerializers.getNullable(string)};
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         // There are no type parameters, hence the shared empty array.
         return SerializerArrays.EMPTY;
      }

      static {
         Serializer serializer = new Serializer();
         INSTANCE = serializer;
         // The count 7 must match the addElement calls below; each key is marked optional, so an
         // input object with none of them decodes to an item with all fields null.
         PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.selnovan.engine.XEpgItem", serializer, 7);
         serialDesc.addElement("title", true);
         serialDesc.addElement("description", true);
         serialDesc.addElement("start", true);
         serialDesc.addElement("end", true);
         serialDesc.addElement("start_timestamp", true);
         serialDesc.addElement("stop_timestamp", true);
         serialDesc.addElement("now_playing", true);
         descriptor = serialDesc;
      }
   }
}
