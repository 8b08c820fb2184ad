// Stands for kotlin.jvm.internal.Intrinsics (areEqual) and kotlin.text.StringsKt (toIntOrNull with a radix).
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class StringChecks {
    private StringChecks() {}

    public static boolean same(String a, String b) {
        return Intrinsics.areEqual(a, b);
    }

    public static Integer parseIntOrNull(int radix, String text) {
        return StringsKt.toIntOrNull(text, radix);
    }
}
