// Stands for kotlin.text.StringsKt (R8 name; J toIntOrNull with a radix, L toLongOrNull).
package unnamed;

import kotlin.text.StringsKt;

public final class wr3 {
    private wr3() {}

    public static Integer J(int radix, String text) {
        return StringsKt.toIntOrNull(text, radix);
    }

    public static Long L(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
