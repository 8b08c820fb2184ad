// Stands for an R8-outlined string concatenation (f joins two strings).
package unnamed;

public final class kx0 {
    private kx0() {}

    public static String f(String a, String b) {
        return a + b;
    }
}
