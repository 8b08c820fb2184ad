// Stands for kotlin.io.CloseableKt (closeFinally, the end of use { }).
package unnamed;

import java.io.Closeable;

import kotlin.io.CloseableKt;

public final class CloseSupport {
    private CloseSupport() {}

    public static void closeWith(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
