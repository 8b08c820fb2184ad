// Stands for kotlin.enums.EnumEntriesKt (R8 name; p is enumEntries).
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public final class zi {
    private zi() {}

    public static <E extends Enum<E>> EnumEntries<E> p(E[] values) {
        return EnumEntriesKt.enumEntries(values);
    }
}
