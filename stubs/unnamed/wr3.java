// Stands for R8's name of kotlin.text.StringsKt: G is replace(oldValue, newValue).
package unnamed;

import kotlin.text.StringsKt;

public final class wr3 {
    public static String G(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }
}
