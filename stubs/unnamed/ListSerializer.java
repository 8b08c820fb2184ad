// Stands for kotlinx.serialization.internal.ArrayListSerializer (R8-merged collection serializer; tag 0 is the list): CollectionValueSerializer under another name.
package unnamed;

import kotlinx.serialization.KSerializer;

public final class ListSerializer<E> extends CollectionValueSerializer<E> {
    public ListSerializer(KSerializer<E> element, byte tag) {
        super(element, tag);
    }
}
