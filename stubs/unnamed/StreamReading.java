// Stands for kotlin.io.ByteStreamsKt (readBytes).
package unnamed;

import java.io.InputStream;

import kotlin.io.ByteStreamsKt;

public final class StreamReading {
    private StreamReading() {}

    public static byte[] readAll(InputStream input) {
        return ByteStreamsKt.readBytes(input);
    }
}
