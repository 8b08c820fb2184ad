// Stands for kotlin.LazyKt.
package unnamed;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

public final class KotlinHelpers {
    private KotlinHelpers() {}

    /**
     * Returns a LazySerializer wrapper, not the kotlin.Lazy that LazyKt.lazy returns.
     */
    public static LazySerializer lazy(LazyThreadSafetyMode mode, Function0<?> initializer) {
        return new LazySerializer(LazyKt.lazy(mode, initializer));
    }

    public static boolean areEqual(Object a, Object b) {
        return kotlin.jvm.internal.Intrinsics.areEqual(a, b);
    }
}
