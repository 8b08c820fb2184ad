// Stands for kotlin.collections.CollectionsKt (R8 name; x0 sortedWith, y0 take). Also: Stands for kotlin.collections.CollectionsKt (R8 name; r0 joinToString with its default mask, y0 take). Also: Stands for kotlin.collections.CollectionsKt (R8 name: n0 firstOrNull, o0 getOrNull, x0 sortedWith, B0 toList).
package unnamed;

import java.util.Comparator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class f00 {
    private f00() {}

    public static <T> List<T> x0(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static <T> List<T> y0(Iterable<? extends T> items, int n) {
        return CollectionsKt.take(items, n);
    }

    /** Mask bits 2 and 4 default prefix and postfix to "", 32 drops the transform. */
    public static <T> String r0(Iterable<? extends T> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1<? super T, ? extends CharSequence> transform, int mask) {
        return CollectionsKt.joinToString(items, separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, -1, "...", (mask & 32) != 0 ? null : transform);
    }

    public static <T> T n0(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    public static <T> T o0(List<? extends T> list, int index) {
        return CollectionsKt.getOrNull(list, index);
    }

    public static <T> List<T> B0(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }
}
