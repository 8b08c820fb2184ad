// Stands for R8-outlined steps of Kotlin data-class hashCode and toString (folds of (result + hash) * 31, StringBuilder appends). Also: Stands for R8's string-concatenation helper: concat joins the parts' string forms. Also: Stands for R8-outlined steps of Kotlin data-class hashCode and toString (folds of (result + hash) * 31, StringBuilder appends). Also: Stands for R8-outlined steps of Kotlin data-class hashCode and toString (folds of (result + hash) * 31, StringBuilder appends).
package unnamed;

public final class HashAndStringHelpers {
    private HashAndStringHelpers() {}

    public static int addStringHash(Object value, int result, int multiplier) {
        return (result + value.hashCode()) * multiplier;
    }

    public static int addHash(Object value, int result, int multiplier) {
        return (result + value.hashCode()) * multiplier;
    }

    public static int mixString(Object value, int result, int multiplier) {
        return (result + value.hashCode()) * multiplier;
    }

    public static int e(Object value, int result, int multiplier) {
        return (result + value.hashCode()) * multiplier;
    }

    public static int mixInt(int value, int result, int multiplier) {
        return (result + Integer.hashCode(value)) * multiplier;
    }

    public static int addBooleanHash(int result, int multiplier, boolean value) {
        return (result + Boolean.hashCode(value)) * multiplier;
    }

    public static int mixBoolean(int result, int multiplier, boolean value) {
        return (result + Boolean.hashCode(value)) * multiplier;
    }

    public static int combineLong(int result, int multiplier, long value) {
        return (result + Long.hashCode(value)) * multiplier;
    }

    public static StringBuilder startBuilder(String a, Object b, String c, Object d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder builderOf(String a, Object b, String c, Object d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static void appendAll(StringBuilder builder, Object a, Object b, Object c, Object d) {
        builder.append(a).append(b).append(c).append(d);
    }

    public static String finish(StringBuilder builder, Object a, Object b) {
        return builder.append(a).append(b).toString();
    }

    public static int combineHash(Object value, int result, int multiplier) {
        return (result + value.hashCode()) * multiplier;
    }

    public static String concat(Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            text.append(part);
        }
        return text.toString();
    }

    public static String finishWith(long value, String end, StringBuilder builder) {
        return builder.append(value).append(end).toString();
    }

    public static int combineInt(int value, int result, int multiplier) {
        return (result + Integer.hashCode(value)) * multiplier;
    }

    public static int combineString(Object value, int result, int multiplier) {
        return (result + value.hashCode()) * multiplier;
    }

    public static int combineList(Object value, int result, int multiplier) {
        return (result + value.hashCode()) * multiplier;
    }

    public static int d(Object value, int result, int multiplier) {
        return (result + value.hashCode()) * multiplier;
    }

    public static int mixLong(int result, int multiplier, long value) {
        return (result + Long.hashCode(value)) * multiplier;
    }

    public static String concat(Object a, Object b) {
        return String.valueOf(a) + b;
    }

    public static String concatThree(Object a, Object b, Object c) {
        return String.valueOf(a) + b + c;
    }

    public static int mixList(Object value, int result, int multiplier) {
        // Kotlin's data-class hashCode counts a null nullable field as 0, and only this helper
        // does the same; the others here throw NullPointerException on null.
        return (result + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
