// Stands for R8's name of kotlin.collections.EmptyList.
package unnamed;

import java.util.List;

public final class NoItems {
    private NoItems() {}

    public static final List INSTANCE = kotlin.collections.CollectionsKt.emptyList();
}
