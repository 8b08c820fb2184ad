// Stands for kotlin.collections.CollectionsKt (addAll of an Iterable into a collection).
package unnamed;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

public final class CollectionAppender {
    private CollectionAppender() {}

    public static <T> boolean addAll(Iterable<? extends T> source, Collection<? super T> target) {
        return CollectionsKt.addAll(target, source);
    }
}
