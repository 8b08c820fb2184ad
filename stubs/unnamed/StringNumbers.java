// Stands for kotlin.text.StringsKt (replace, startsWith and the number parsers). Also: Stands for kotlin.text.StringsKt (startsWith, replace, toLongOrNull).
package unnamed;

import kotlin.text.StringsKt;

public final class StringNumbers {
    private StringNumbers() {}

    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static Integer toIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static Long toLongOrNull(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
