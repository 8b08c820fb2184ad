// Stands for kotlin.collections.EmptySet.
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class EmptySetObject {
    private EmptySetObject() {}

    public static final Set INSTANCE = SetsKt.emptySet();
}
