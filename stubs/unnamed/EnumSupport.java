// Stands for kotlin.enums.EnumEntriesKt (R8 name EnumSupport): the entries of an enum's values.
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public final class EnumSupport {
    private EnumSupport() {}

    public static <E extends Enum<E>> EnumEntries<E> enumEntries(E[] values) {
        return EnumEntriesKt.enumEntries(values);
    }
}
