// Stands for kotlin.LazyThreadSafetyMode (R8 name).
package unnamed;

import kotlin.LazyThreadSafetyMode;

public final class ps1 {
    private ps1() {}

    public static final LazyThreadSafetyMode PUBLICATION = LazyThreadSafetyMode.PUBLICATION;
}
