// Stands for kotlinx.serialization.internal.PluginHelperInterfacesKt (R8 name; l is EMPTY_SERIALIZER_ARRAY).
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

public final class er {
    private er() {}

    public static final KSerializer<?>[] l = PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
}
