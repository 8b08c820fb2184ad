// Stands for an R8-outlined string concatenation (R8 name; g joins three parts).
package unnamed;

public final class kx0 {
    private kx0() {}

    public static String g(String a, String b, String c) {
        return a + b + c;
    }
}
