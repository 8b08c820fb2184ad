// Stands for kotlin.text.StringsKt (toDoubleOrNull).
package unnamed;

import kotlin.text.StringsKt;

public final class DoubleParsing {
    private DoubleParsing() {}

    public static Double toDoubleOrNull(String text) {
        return StringsKt.toDoubleOrNull(text);
    }
}
