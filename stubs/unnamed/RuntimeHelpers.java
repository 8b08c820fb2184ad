// Stands for kotlin.jvm.internal.Intrinsics and kotlin.LazyKt (R8-merged helpers).
package unnamed;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RuntimeHelpers {
    private RuntimeHelpers() {}

    public static boolean areEqual(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    /**
     * Returns a LazySerializer wrapper, not the kotlin.Lazy that LazyKt.lazy returns.
     */
    public static LazySerializer lazy(LazyThreadSafetyMode mode, Function0<?> initializer) {
        return new LazySerializer(LazyKt.lazy(mode, initializer));
    }

    /** SnapshotStateKt.mutableStateOf(value) with the structural policy. */
    public static MutableStateSlot newState(Object value) {
        return new MutableStateSlot(androidx.compose.runtime.SnapshotStateKt.mutableStateOf(value, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy()));
    }
}
