/*
 * Holds an optional user_info and server_info pair and converts it through kotlinx.serialization.
 * deserialize reads elements in whatever order the decoder reports them and collects a bitmask of
 * the indices it saw. The bitmask constructor keeps only the fields whose bit is set and leaves
 * the rest null. serialize goes through write$Self, which leaves out null fields unless the
 * encoder asks for defaults.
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
import unnamed.SynthesizedDeclaration;
import kotlinx.serialization.UnknownFieldException;

final class XAuth {
   /**
    * Null when user_info was absent from the input.
    */
   private final XUserInfo userInfo;
   private final XServerInfo serverInfo;
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

   public final XUserInfo getUserInfo() {
      return this.userInfo;
   }

   public final XServerInfo getServerInfo() {
      return this.serverInfo;
   }

   /**
    * Element 0 is written when it is non-null or when the encoder wants default values written;
    * otherwise a null value is omitted, and an absent key reads back as null.
    */
   public static final void write$Self(XAuth self, CompositeEncoder output, SerialDescriptor serialDesc) {

      if (output.shouldEncodeElementDefault(serialDesc, 0) || self.userInfo != null) {
         output.encodeNullableSerializableElement(serialDesc, 0, XUserInfo.$serializer.INSTANCE, self.userInfo);
      }

      if (output.shouldEncodeElementDefault(serialDesc, 1) || self.serverInfo != null) {
         output.encodeNullableSerializableElement(serialDesc, 1, XServerInfo.$serializer.INSTANCE, self.serverInfo);
      }

   }

   /**
    * Bit 1 stands for user_info and bit 2 for server_info; with seen0 = 2, userInfo is set to null
    * even if an argument was passed.
    */
   public XAuth(int seen0, XUserInfo userInfo, XServerInfo serverInfo, SerializationConstructorMarker serializationConstructorMarker) {
      if ((seen0 & 1) == 0) {
         this.userInfo = null;
      } else {
         this.userInfo = userInfo;
      }

      if ((seen0 & 2) == 0) {
         this.serverInfo = null;
      } else {
         this.serverInfo = serverInfo;
      }

   }

   public static final class Companion {
      /**
       * Returns the single shared Serializer.
       */
      public final KSerializer serializer() {
         return XAuth.Serializer.INSTANCE;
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

      /**
       * The structure is opened before write$Self and closed after it, so the encoder sees both
       * fields inside one object.
       */
      public final void serialize(Encoder encoder, XAuth value) {
         SerialDescriptor serialDesc = descriptor;
         CompositeEncoder output = encoder.beginStructure(serialDesc);
         XAuth.write$Self(value, output, serialDesc);
         output.endStructure(serialDesc);
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         // Casts, so a non-XAuth value fails with ClassCastException.
         serialize(encoder, (XAuth) value);
      }

      @Override
      public final XAuth deserialize(Decoder decoder) {
         int seen = 0;
         XUserInfo userInfo = null;
         XServerInfo serverInfo = null;
         SerialDescriptor descriptor = Serializer.descriptor;
         boolean reading = true;
         CompositeDecoder input = decoder.beginStructure(descriptor);

         while (reading) {
            // -1 marks the end of the structure; any index other than 0 or 1 is rejected with
            // UnknownFieldException.
            int index = input.decodeElementIndex(descriptor);
            switch (index) {
            case -1:
               reading = false;
               break;
            case 0:
               // The value decoded so far is passed in as the previous value, and the field's bit
               // is set even when the decoded value is null.
               userInfo = (XUserInfo)input.decodeNullableSerializableElement(descriptor, 0, XUserInfo.$serializer.INSTANCE, userInfo);
               seen |= 1;
               break;
            case 1:
               serverInfo = (XServerInfo)input.decodeNullableSerializableElement(descriptor, 1, XServerInfo.$serializer.INSTANCE, serverInfo);
               seen |= 2;
               break;
            default:
               throw new UnknownFieldException(index);
            }

         }

         input.endStructure(descriptor);
         return new XAuth(seen, userInfo, serverInfo, (SerializationConstructorMarker)null);
      }

      @Override
      public KSerializer[] childSerializers() {
         // Both children are wrapped as nullable, matching the fields that may be null.
         return new KSerializer[]{BuiltinSerializers.getNullable(XUserInfo.$serializer.INSTANCE), BuiltinSerializers.getNullable(XServerInfo.$serializer.INSTANCE)};
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         return SerializerArrays.EMPTY;
      }

      static {
         Serializer serializer = new Serializer();
         INSTANCE = serializer;
         // Element order here fixes the indices 0 and 1 used above; the true flag marks each key
         // optional, so input may omit either one.
         PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.selnovan.engine.XAuth", serializer, 2);
         serialDesc.addElement("user_info", true);
         serialDesc.addElement("server_info", true);
         descriptor = serialDesc;
      }
   }
}
