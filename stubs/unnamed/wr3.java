// Stands for kotlin.text.StringsKt (R8 name: B endsWith, I startsWith, G replace, J/K toIntOrNull, L toLongOrNull).
package unnamed;

import kotlin.text.StringsKt;

public final class wr3 {
    private wr3() {}

    public static boolean B(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    public static boolean I(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static String G(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static Integer J(int radix, String text) {
        return StringsKt.toIntOrNull(text, radix);
    }

    public static Integer K(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static Long L(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
