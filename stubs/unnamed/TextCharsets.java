// Stands for kotlin.text.Charsets (DEFAULT is UTF_8). Also: Stands for kotlin.text.Charsets (DEFAULT is UTF_8; HEADER is ISO_8859_1, the charset of HTTP header bytes).
package unnamed;

import java.nio.charset.Charset;
import kotlin.text.Charsets;

public final class TextCharsets {
    private TextCharsets() {}

    public static final Charset DEFAULT = Charsets.UTF_8;

    public static final Charset HEADER = Charsets.ISO_8859_1;
}
