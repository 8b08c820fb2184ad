// Stands for kotlin.Lazy (a serializer built on first use).
package unnamed;

import kotlin.Lazy;

public final class LazySerializer {
    private final Lazy<?> lazy;

    LazySerializer(Lazy<?> lazy) {
        this.lazy = lazy;
    }

    public Object getValue() {
        return lazy.getValue();
    }
}
