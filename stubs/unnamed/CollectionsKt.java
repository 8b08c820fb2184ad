// Stands for R8's name of kotlin.collections.CollectionsKt: getOrNull, and r0 as joinToString. Also: Stands for kotlin.collections.CollectionsKt (joinToString with every argument but the separator defaulted).
package unnamed;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class CollectionsKt {
    public static <T> T getOrNull(List<? extends T> list, int index) {
        return kotlin.collections.CollectionsKt.getOrNull(list, index);
    }

    public static <T> String r0(Iterable<? extends T> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1<? super T, ? extends CharSequence> transform, int defaults) {
        return kotlin.collections.CollectionsKt.joinToString(items, separator, prefix == null ? "" : prefix,
                postfix == null ? "" : postfix, -1, "...", transform);
    }

    private CollectionsKt() {}

    public static String joinToString(Iterable<?> items, CharSequence separator, Object prefix, Object postfix, Object transform, int mask) {
        return kotlin.collections.CollectionsKt.joinToString(items, separator, "", "", -1, "...", null);
    }
}
