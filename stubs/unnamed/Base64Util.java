// Stands for kotlin.io.encoding.Base64 (STANDARD is Base64.Default): standard Base64 with padding.
package unnamed;

import java.util.Base64;

public final class Base64Util {
    private Base64Util() {}

    public static final Base64.Encoder STANDARD = Base64.getEncoder();

    public static String encode(Base64.Encoder encoder, byte[] bytes) {
        return encoder.encodeToString(bytes);
    }
}
