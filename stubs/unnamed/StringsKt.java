// Stands for R8's name of kotlin.text.StringsKt: isBlank, contains, and f0 as split(delimiters). Also: Stands for kotlin.text.StringsKt (trim, split, contains and the char-removing helpers). Also: Stands for kotlin.text.StringsKt as R8 left it (two-argument forms of the defaulted calls).
package unnamed;

import java.util.List;

public final class StringsKt {
    public static boolean isBlank(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }

    public static List<String> f0(CharSequence text, String[] delimiters) {
        return kotlin.text.StringsKt.split(text, delimiters, false, 0);
    }

    private StringsKt() {}

    public static CharSequence trim(CharSequence text) {
        return kotlin.text.StringsKt.trim(text);
    }

    public static String trimChars(String text, char... chars) {
        return kotlin.text.StringsKt.trim(text, chars);
    }

    /** Drops every occurrence of the char, e.g. "U K" without ' ' is "UK". */
    public static String trimChar(String text, char c) {
        return removeChars(text, c);
    }

    public static String removeChars(String text, char c) {
        return kotlin.text.StringsKt.replace(text, String.valueOf(c), "", false);
    }

    public static CharSequence removeRange(String text, MatchRange range) {
        return kotlin.text.StringsKt.removeRange(text, range.first, range.last + 1);
    }

    public static boolean endsWith(String text, String suffix) {
        return kotlin.text.StringsKt.endsWith(text, suffix, false);
    }

    public static List<String> split(CharSequence text, char[] delimiters) {
        return kotlin.text.StringsKt.split(text, delimiters, false, 0);
    }

    public static CharSequence trimStart(CharSequence text) {
        return kotlin.text.StringsKt.trimStart(text);
    }

    public static String trimEnd(String text, char c) {
        return kotlin.text.StringsKt.trimEnd(text, c);
    }

    public static String substringAfter(String text, char delimiter) {
        return kotlin.text.StringsKt.substringAfter(text, delimiter, text);
    }

    public static String substringAfterLast(String text, char delimiter, String missing) {
        return kotlin.text.StringsKt.substringAfterLast(text, delimiter, missing);
    }

    public static String substringBefore(String text, char delimiter) {
        return kotlin.text.StringsKt.substringBefore(text, delimiter, text);
    }
}
