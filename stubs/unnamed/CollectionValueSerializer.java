// Stands for kotlinx.serialization.internal.ArrayListSerializer (R8-merged collection serializer; tag 0 is the list).
package unnamed;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public class CollectionValueSerializer<E> implements KSerializer<List<E>> {
    private final KSerializer<List<E>> list;

    public CollectionValueSerializer(KSerializer<E> element, byte tag) {
        // ArrayListSerializer takes no tag, but this stub throws IllegalArgumentException for any
        // tag other than 0.
        if (tag != 0) throw new IllegalArgumentException("collection kind " + tag);
        this.list = BuiltinSerializersKt.ListSerializer(element);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return list.getDescriptor();
    }

    @Override
    public void serialize(Encoder encoder, List<E> value) {
        list.serialize(encoder, value);
    }

    @Override
    public List<E> deserialize(Decoder decoder) {
        return list.deserialize(decoder);
    }
}
