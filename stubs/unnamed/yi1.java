// Stands for R8's name of kotlin.jvm.internal.Intrinsics: j is areEqual.
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class yi1 {
    public static boolean j(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
