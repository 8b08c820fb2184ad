// Stands for kotlin.LazyKt (R8 merged it under this name; equality callers use the real kotlin.jvm.internal.Intrinsics).
package unnamed;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

public final class Intrinsics {
    private Intrinsics() {}

    public static LazySerializer lazy(LazyThreadSafetyMode mode, Function0<?> initializer) {
        return new LazySerializer(LazyKt.lazy(mode, initializer));
    }
}
