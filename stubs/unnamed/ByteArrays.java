// Stands for kotlin.collections.ArraysKt (copyOfRange on a byte array).
package unnamed;

import kotlin.collections.ArraysKt;

public final class ByteArrays {
    private ByteArrays() {}

    public static byte[] copyRange(byte[] data, int from, int to) {
        return ArraysKt.copyOfRange(data, from, to);
    }
}
