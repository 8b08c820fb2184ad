// Stands for kotlin.collections.CollectionsKt (R8 name: n0 firstOrNull, o0 getOrNull, x0 sortedWith, B0 toList).
package unnamed;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class f00 {
    private f00() {}

    public static <T> T n0(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    public static <T> T o0(List<? extends T> list, int index) {
        return CollectionsKt.getOrNull(list, index);
    }

    public static <T> List<T> x0(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static <T> List<T> B0(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }
}
