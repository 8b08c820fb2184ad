// Stands for an R8-outlined string concatenation (f joins two strings). Also: Stands for an R8-outlined string concatenation (R8 name; g joins three parts). Also: Stands for an R8-outlined string concatenation (R8 name; g joins three parts).
package unnamed;

public final class kx0 {
    private kx0() {}

    public static String f(String a, String b) {
        return a + b;
    }

    public static String g(String a, String b, String c) {
        return a + b + c;
    }
}
