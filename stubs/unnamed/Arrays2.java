// Stands for kotlin.collections.ArraysKt and CollectionsKt (listOf over an array, listOf of one element).
package unnamed;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class Arrays2 {
    private Arrays2() {}

    public static <T> List<T> asList(T[] values) {
        return ArraysKt.asList(values);
    }

    public static <T> List<T> singletonList(T value) {
        return CollectionsKt.listOf(value);
    }

    public static <T> List<T> singleList(T value) {
        return CollectionsKt.listOf(value);
    }

    /** The list that buildList { } fills. */
    public static <T> GrowableList<T> newListBuilder() {
        return new GrowableList<>();
    }

    /** The finished buildList { } result, read-only. */
    public static <T> java.util.List<T> buildList(GrowableList<T> builder) {
        return java.util.Collections.unmodifiableList(builder);
    }
}
