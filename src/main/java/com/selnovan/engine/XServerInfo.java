/*
 * Carries one optional timezone string and converts it to and from kotlinx.serialization formats.
 * It uses the same scheme as the other records: deserialize reads element 0 into a local, records
 * its presence in seenFields and passes both to the bitmask constructor. serialize wraps
 * write$Self$Selnovan_engine in beginStructure and endStructure.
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

final class XServerInfo {
   public static final Companion Companion = new Companion(null);
   /**
    * Null when the key was missing from the input or given as null.
    */
   private final String timezone;

   // Bit 0 of seenFields is set when the timezone was present in the input
   public XServerInfo(int seenFields, String timezone, ee3 marker) {
      // Example: seenFields 0 stores null whatever timezone argument was passed, while 1 keeps the
      // argument.
      if ((seenFields & 1) == 0) {
         this.timezone = null;
      } else {
         this.timezone = timezone;
      }

   }

   // Writes the timezone when it is non-null or the output wants defaults written
   public static final void write$Self$Selnovan_engine(XServerInfo info, CompositeEncoder output, SerialDescriptor descriptor) {
      // A null timezone is skipped unless the output asks for defaults, in which case null is
      // written explicitly.
      if (output.shouldEncodeElementDefault(descriptor, 0) || info.timezone != null) {
         output.encodeNullableSerializableElement(descriptor, 0, lr3.a, info.timezone);
      }

   }

   public final String getTimezone() {
      return this.timezone;
   }

   public static final class Companion {
      public Companion(ee0 marker) {
         this();
      }

      private Companion() {
      }

      public final KSerializer serializer() {
         return XServerInfo.$serializer.INSTANCE;
      }
   }

   @bj0
   public static final class $serializer implements r41 {
      public static final XServerInfo.$serializer INSTANCE;
      private static final SerialDescriptor descriptor;

      static {
         XServerInfo.$serializer instance = new XServerInfo.$serializer();
         INSTANCE = instance;
         hv2 generatedDescriptor = new hv2("com.selnovan.engine.XServerInfo", instance, 1);
         // Only element, so the key timezone is index 0 in both decoding and encoding.
         generatedDescriptor.l("timezone", true);
         descriptor = generatedDescriptor;
      }

      private $serializer() {
      }

      @Override
      public final KSerializer[] childSerializers() {
         // A single entry, matching the descriptor's element count of 1.
         return new KSerializer[]{o74.F(lr3.a)};
      }

      @Override
      public final XServerInfo deserialize(Decoder decoder) {
         SerialDescriptor serialDescriptor = descriptor;
         CompositeDecoder input = decoder.beginStructure(serialDescriptor);
         boolean reading = true;
         int seenFields = 0;
         String timezone = null;

         while(reading) {
            int index = input.decodeElementIndex(serialDescriptor);
            // -1 is the library's signal that no elements remain.
            if (index == -1) {
               reading = false;
            } else {
               // Any index other than 0 has no matching property and stops decoding with an
               // exception that carries the index.
               if (index != 0) {
                  throw new r64(index);
               }

               timezone = (String)input.decodeNullableSerializableElement(serialDescriptor, 0, lr3.a, timezone);
               // Assigned rather than OR-ed because only one bit exists; a repeated key leaves it
               // at 1 and the later value wins.
               seenFields = 1;
            }
         }

         // The structure is closed before the object is built, which pairs it with the
         // beginStructure call above.
         input.endStructure(serialDescriptor);
         return new XServerInfo(seenFields, timezone, null);
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      public final void serialize(Encoder encoder, XServerInfo value) {
         SerialDescriptor serialDescriptor = descriptor;
         CompositeEncoder output = encoder.beginStructure(serialDescriptor);
         XServerInfo.write$Self$Selnovan_engine(value, output, serialDescriptor);
         output.endStructure(serialDescriptor);
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         return er.l;
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         // The untyped overload casts and forwards, so a value that is not an XServerInfo fails
         // with ClassCastException.
         serialize(encoder, (XServerInfo)value);
      }
   }
}
