// Stands for kotlin.jvm.internal.Intrinsics and kotlin.LazyKt (R8-merged helpers).
package unnamed;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class KotlinSupport {
    private KotlinSupport() {}

    public static boolean valuesEqual(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    /**
     * Returns a LazyRef wrapper, not the kotlin.Lazy that LazyKt.lazy returns.
     */
    public static LazyRef lazyOf(LazyThreadSafetyMode mode, Function0<?> initializer) {
        return new LazyRef(LazyKt.lazy(mode, initializer));
    }
}
