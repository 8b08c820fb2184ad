// Stands for kotlin.collections.EmptyList (R8 name; q is INSTANCE). Also: Stands for kotlin.collections.EmptyList (R8 name; q is its INSTANCE). Also: Stands for kotlin.collections.EmptyList (R8 name; q is its INSTANCE).
package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class or0 {
    private or0() {}

    public static final List q = CollectionsKt.emptyList();
}
