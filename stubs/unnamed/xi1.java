// Stands for R8's name of kotlin.collections.CollectionsKt: x is listOf(vararg elements). Also: Stands for R8's name of kotlin.collections.CollectionsKt: x is listOf(vararg elements), y is listOfNotNull(vararg elements).
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class xi1 {
    @SafeVarargs
    public static <T> List<T> x(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static <T> ArrayList<T> y(T[] elements) {
        return ArraysKt.filterNotNullTo(elements, new ArrayList<T>());
    }
}
