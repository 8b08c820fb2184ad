// Stands for kotlin.text.StringsKt (R8 name: p0 trim, h0 substringAfter, i0 substringAfter (char), k0 substringBefore).
package unnamed;

import kotlin.text.StringsKt;

public final class pr3 {
    private pr3() {}

    public static CharSequence p0(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static String h0(String text, String delimiter, String missing) {
        return StringsKt.substringAfter(text, delimiter, missing);
    }

    public static String i0(String text, char delimiter) {
        return StringsKt.substringAfter(text, delimiter, text);
    }

    public static String k0(String text, char delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    public static boolean M(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean W(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static String n0(int n, String text) {
        return StringsKt.take(text, n);
    }

    public static boolean N(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    public static java.util.List<String> g0(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static String q0(String text, char... chars) {
        return StringsKt.trim(text, chars);
    }

    public static String r0(String text, char... chars) {
        return StringsKt.trimEnd(text, chars);
    }

    public static String t0(String text, char... chars) {
        return StringsKt.trimStart(text, chars);
    }
}
