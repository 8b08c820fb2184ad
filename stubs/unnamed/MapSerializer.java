// Stands for kotlinx.serialization.internal.LinkedHashMapSerializer with String keys (R8 kept the value serializer only).
package unnamed;

import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.StringSerializer;

public class MapSerializer<V> implements KSerializer<Map<String, V>> {
    private final KSerializer<Map<String, V>> map;

    /**
     * Keys always use StringSerializer here, whereas LinkedHashMapSerializer also takes a key
     * serializer.
     */
    public MapSerializer(KSerializer<V> value) {
        this.map = BuiltinSerializersKt.MapSerializer(StringSerializer.INSTANCE, value);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return map.getDescriptor();
    }

    @Override
    public void serialize(Encoder encoder, Map<String, V> value) {
        map.serialize(encoder, value);
    }

    @Override
    public Map<String, V> deserialize(Decoder decoder) {
        return map.deserialize(decoder);
    }
}
