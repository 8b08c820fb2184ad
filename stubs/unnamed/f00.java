// Stands for kotlin.collections.CollectionsKt (R8 name; x0 sortedWith, y0 take).
package unnamed;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class f00 {
    private f00() {}

    public static <T> List<T> x0(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static <T> List<T> y0(Iterable<? extends T> items, int n) {
        return CollectionsKt.take(items, n);
    }
}
