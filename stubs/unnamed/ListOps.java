// Stands for kotlin.collections.CollectionsKt (getOrNull; tail is drop(1)).
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListOps {
    private ListOps() {}

    public static <T> T getOrNull(List<? extends T> list, int index) {
        return CollectionsKt.getOrNull(list, index);
    }

    public static <T> List<T> tail(List<? extends T> list) {
        return CollectionsKt.drop(list, 1);
    }
}
