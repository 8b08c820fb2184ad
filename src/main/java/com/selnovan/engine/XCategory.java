/*
 * Carries a category's id and name as two optional strings read under category_id and
 * category_name. The nested Serializer decodes element by element into local variables and tracks
 * which indices appeared in a bitmask. It hands both to the bitmask constructor, which nulls any
 * field not seen. serialize wraps write$Self in one structure, and write$Self omits null strings
 * unless defaults are requested.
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

final class XCategory {
   /**
    * Kept as the text exactly as decoded.
    */
   private final String categoryId;
   private final String categoryName;
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

   public final String getCategoryId() {
      return this.categoryId;
   }

   public final String getCategoryName() {
      return this.categoryName;
   }

   public static final void write$Self(XCategory self, CompositeEncoder output, SerialDescriptor serialDesc) {

      // A null id is left out unless shouldEncodeElementDefault asks for it, so an object with
      // both fields null can encode as an empty structure.
      if (output.shouldEncodeElementDefault(serialDesc, 0) || self.categoryId != null) {
         output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, self.categoryId);
      }

      if (output.shouldEncodeElementDefault(serialDesc, 1) || self.categoryName != null) {
         output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, self.categoryName);
      }

   }

   /**
    * seen0 = 3 keeps both arguments; seen0 = 1 keeps categoryId and sets categoryName to null.
    */
   public XCategory(int seen0, String categoryId, String categoryName, SerializationConstructorMarker serializationConstructorMarker) {
      if ((seen0 & 1) == 0) {
         this.categoryId = null;
      } else {
         this.categoryId = categoryId;
      }

      if ((seen0 & 2) == 0) {
         this.categoryName = null;
      } else {
         this.categoryName = categoryName;
      }

   }

   public static final class Companion {
      /**
       * Hands out the shared Serializer instance.
       */
      public final KSerializer serializer() {
         return XCategory.Serializer.INSTANCE;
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

      public final void serialize(Encoder encoder, XCategory value) {
         SerialDescriptor serialDesc = descriptor;
         CompositeEncoder output = encoder.beginStructure(serialDesc);
         XCategory.write$Self(value, output, serialDesc);
         output.endStructure(serialDesc);
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         // Bridge for the untyped interface method; anything other than an XCategory throws
         // ClassCastException.
         serialize(encoder, (XCategory) value);
      }

      @Override
      public final XCategory deserialize(Decoder decoder) {
         int seen = 0;
         String categoryId = null;
         String categoryName = null;
         SerialDescriptor descriptor = Serializer.descriptor;
         boolean reading = true;
         CompositeDecoder input = decoder.beginStructure(descriptor);

         while (reading) {
            // The decoder decides the order, so indices may arrive as 1 then 0; the loop runs
            // until it reports -1.
            int index = input.decodeElementIndex(descriptor);
            switch (index) {
            case -1:
               reading = false;
               break;
            case 0:
               // If the decoder reports index 0 twice, the later result replaces the earlier one,
               // which is passed in as the previous value.
               categoryId = (String)input.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, categoryId);
               seen |= 1;
               break;
            case 1:
               categoryName = (String)input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, categoryName);
               seen |= 2;
               break;
            default:
               // An index outside 0 and 1 stops decoding with UnknownFieldException.
               throw new UnknownFieldException(index);
            }

         }

         input.endStructure(descriptor);
         // The structure is closed before the object is built, and seen decides which decoded
         // values survive.
         return new XCategory(seen, categoryId, categoryName, (SerializationConstructorMarker)null);
      }

      @Override
      public KSerializer[] childSerializers() {
         StringSerializer string = StringSerializer.INSTANCE;
         // The same nullable string serializer serves both elements.
         return new KSerializer[]{BuiltinSerializers.getNullable(string), BuiltinSerializers.getNullable(string)};
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         // There are no type parameters, so the array is empty.
         return SerializerArrays.EMPTY;
      }

      static {
         Serializer serializer = new Serializer();
         INSTANCE = serializer;
         // The descriptor has two elements whose order sets indices 0 and 1; both are marked
         // optional, so an input with neither key decodes to an XCategory with both fields null.
         PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.selnovan.engine.XCategory", serializer, 2);
         serialDesc.addElement("category_id", true);
         serialDesc.addElement("category_name", true);
         descriptor = serialDesc;
      }
   }
}
