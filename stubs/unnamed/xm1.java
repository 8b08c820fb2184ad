// Stands for an R8-outlined string build (R8 name; m appends an int and a string and returns the text).
package unnamed;

public final class xm1 {
    private xm1() {}

    public static String m(StringBuilder builder, int value, String end) {
        return builder.append(value).append(end).toString();
    }
}
