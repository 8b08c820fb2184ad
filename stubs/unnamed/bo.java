// Stands for kotlin.io.encoding.Base64 (R8 name: e is Base64.Default, a decodes, b encodes, each over the whole input).
package unnamed;

import kotlin.io.encoding.Base64;

public final class bo {
    private bo() {}

    public static final Base64 e = Base64.Default;

    public static byte[] a(Base64 base64, CharSequence text, int unused, int defaultsMask) {
        return base64.decode(text, 0, text.length());
    }

    public static String b(Base64 base64, byte[] bytes) {
        return base64.encode(bytes, 0, bytes.length);
    }
}
