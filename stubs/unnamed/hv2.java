// Stands for kotlinx.serialization.internal.PluginGeneratedSerialDescriptor (R8 name; l is addElement).
package unnamed;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class hv2 extends PluginGeneratedSerialDescriptor {
    public hv2(String serialName, GeneratedSerializer<?> serializer, int elementsCount) {
        super(serialName, serializer, elementsCount);
    }

    public void l(String name, boolean isOptional) {
        addElement(name, isOptional);
    }
}
