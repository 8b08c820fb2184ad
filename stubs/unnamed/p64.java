// Stands for kotlin.Unit (R8 name; a is INSTANCE).
package unnamed;

import kotlin.Unit;

public final class p64 {
    private p64() {}

    public static final Unit a = Unit.INSTANCE;
}
