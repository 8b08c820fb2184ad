// Stands for kotlin.enums.EnumEntries (the list of an enum's constants).
package unnamed;

import java.util.AbstractList;

import kotlin.enums.EnumEntries;

public final class EnumEntryList<E extends Enum<E>> extends AbstractList<E> implements at0<E> {
    private final EnumEntries<E> entries;

    EnumEntryList(EnumEntries<E> entries) {
        this.entries = entries;
    }

    @Override
    public E get(int index) {
        return entries.get(index);
    }

    @Override
    public int size() {
        return entries.size();
    }
}
