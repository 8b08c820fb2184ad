// Stands for kotlin.collections.CollectionsKt (R8 name; e0 adds an Iterable into a collection).
package unnamed;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

public final class k00 {
    private k00() {}

    public static <T> boolean e0(Iterable<? extends T> source, Collection<? super T> target) {
        return CollectionsKt.addAll(target, source);
    }
}
