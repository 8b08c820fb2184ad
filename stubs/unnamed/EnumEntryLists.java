// Stands for kotlin.enums.EnumEntriesKt.
package unnamed;

import kotlin.enums.EnumEntriesKt;

public final class EnumEntryLists {
    private EnumEntryLists() {}

    public static <E extends Enum<E>> EnumEntryList<E> of(E[] values) {
        return new EnumEntryList<>(EnumEntriesKt.enumEntries(values));
    }
}
