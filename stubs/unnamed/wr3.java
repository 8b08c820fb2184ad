// Stands for R8's name of kotlin.text.StringsKt: G is replace(oldValue, newValue). Also: Stands for kotlin.text.StringsKt (R8 name; J toIntOrNull with a radix, L toLongOrNull). Also: Stands for kotlin.text.StringsKt (R8 name: B endsWith, I startsWith, G replace, J/K toIntOrNull, L toLongOrNull, C equals ignoring case). Also: Stands for kotlin.text.StringsKt (R8 name: B endsWith, I startsWith, G replace, J/K toIntOrNull, L toLongOrNull).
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

    public static boolean B(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    public static boolean I(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static Integer K(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static boolean C(String text, String other) {
        return StringsKt.equals(text, other, true);
    }
}
