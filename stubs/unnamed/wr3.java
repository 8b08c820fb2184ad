// Stands for R8's name of kotlin.text.StringsKt: G is replace(oldValue, newValue). Also: Stands for kotlin.text.StringsKt (R8 name; J toIntOrNull with a radix, L toLongOrNull).
package unnamed;

import kotlin.text.StringsKt;

public final class wr3 {
    public static String G(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    private wr3() {}

    public static Integer J(int radix, String text) {
        return StringsKt.toIntOrNull(text, radix);
    }

    public static Long L(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
