// Stands for kotlin.text.Charsets (DEFAULT is UTF_8).
package unnamed;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class TextCharsets {
    private TextCharsets() {}

    public static final Charset DEFAULT = Charsets.UTF_8;
}
