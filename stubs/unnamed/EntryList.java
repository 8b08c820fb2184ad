// Stands for R8's name of kotlin.enums.EnumEntries (the list of an enum's constants).
package unnamed;

import java.util.AbstractList;

import kotlin.enums.EnumEntries;

public class EntryList<E extends Enum<E>> extends AbstractList<E> {
    private final EnumEntries<E> entries;

    EntryList(EnumEntries<E> entries) {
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
