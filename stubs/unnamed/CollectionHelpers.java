// Stands for kotlin.collections.SetsKt (setOf over an array).
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class CollectionHelpers {
    private CollectionHelpers() {}

    public static <T> Set<T> setOf(T[] values) {
        return SetsKt.setOf(values);
    }
}
