// Stands for kotlin.io.FilesKt (R8 name; U is copyTo with its defaults).
package unnamed;

import java.io.File;

import kotlin.io.FilesKt;

public final class vx0 {
    private vx0() {}

    public static File U(File source, File target) {
        return FilesKt.copyTo(source, target, false, 8 * 1024);
    }
}
