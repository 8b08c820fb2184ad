// Stands for R8-outlined StringBuilder appends of a Kotlin data-class toString.
package unnamed;

public final class StringBuilderHelpers {
    private StringBuilderHelpers() {}

    public static StringBuilder startBuilder(String a, Object b, String c, Object d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static void appendAll(StringBuilder builder, Object a, Object b, Object c, Object d) {
        builder.append(a).append(b).append(c).append(d);
    }
}
