// Stands for R8's name of kotlin.jvm.internal.Intrinsics.areEqual.
package unnamed;

public final class ValueChecks {
    private ValueChecks() {}

    public static boolean equal(Object a, Object b) {
        return kotlin.jvm.internal.Intrinsics.areEqual(a, b);
    }
}
