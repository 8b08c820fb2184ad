// Stands for R8's name of kotlin.enums.EnumEntriesKt.
package unnamed;

import kotlin.enums.EnumEntriesKt;

public final class EntryLists {
    private EntryLists() {}

    public static <E extends Enum<E>> EntryList<E> of(E[] values) {
        return new EntryList<>(EnumEntriesKt.enumEntries(values));
    }
}
