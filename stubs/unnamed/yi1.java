// Stands for kotlin.jvm.internal.Intrinsics and kotlin.LazyKt (R8 name; j is areEqual, I is lazy). Also: Stands for R8's name of kotlin.jvm.internal.Intrinsics: j is areEqual.
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class yi1 {
    private yi1() {}

    public static boolean j(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    public static <T> Lazy<T> I(LazyThreadSafetyMode mode, Function0<? extends T> initializer) {
        return LazyKt.lazy(mode, initializer);
    }

    /** Intrinsics.throwUninitializedPropertyAccessException: a lateinit property read before it was set. */
    public static void O(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
