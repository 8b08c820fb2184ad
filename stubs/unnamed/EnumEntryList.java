// Stands for kotlin.enums.EnumEntries (the list of an enum's constants): EntryList under the name at0 asks for.
package unnamed;

import kotlin.enums.EnumEntries;

public final class EnumEntryList<E extends Enum<E>> extends EntryList<E> implements at0<E> {
    EnumEntryList(EnumEntries<E> entries) {
        super(entries);
    }
}
