// Stands for kotlin.text.Charsets (R8 name; a is UTF_8).
package unnamed;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class fy {
    private fy() {}

    public static final Charset a = Charsets.UTF_8;
}
