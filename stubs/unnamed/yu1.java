// Stands for kotlinx.serialization.internal.LinkedHashMapSerializer with String keys (R8 name): MapSerializer under it.
package unnamed;

import kotlinx.serialization.KSerializer;

public final class yu1<V> extends MapSerializer<V> {
    public yu1(KSerializer<V> value) {
        super(value);
    }
}
