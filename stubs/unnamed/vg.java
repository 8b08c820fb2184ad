// Stands for kotlin.collections.ArraysKt (R8 name; d0 is copyOfRange).
package unnamed;

import kotlin.collections.ArraysKt;

public final class vg {
    private vg() {}

    public static byte[] d0(byte[] bytes, int from, int to) {
        return ArraysKt.copyOfRange(bytes, from, to);
    }

    public static <T> java.util.Set<T> q0(T[] values) {
        return ArraysKt.toSet(values);
    }
}
