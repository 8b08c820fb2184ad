// Stands for kotlin.io.CloseableKt (R8 name; l is closeFinally, the end of use { }).
package unnamed;

import java.io.Closeable;

import kotlin.io.CloseableKt;

public final class jt {
    private jt() {}

    public static void l(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
