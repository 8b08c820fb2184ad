// Stands for kotlin.collections.ArraysKt (listOf over an array).
package unnamed;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class ListUtils {
    private ListUtils() {}

    public static <T> List<T> listOf(T[] values) {
        return ArraysKt.asList(values);
    }
}
