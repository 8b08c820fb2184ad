// Stands for kotlin.collections.ArraysKt (setOf over an array).
package unnamed;

import java.util.Set;

import kotlin.collections.ArraysKt;

public final class ArraySets {
    private ArraySets() {}

    public static <T> Set<T> toSet(T[] values) {
        return ArraysKt.toSet(values);
    }
}
