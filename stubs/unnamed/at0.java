// Stands for kotlin.enums.EnumEntries (R8 name).
package unnamed;

import kotlin.enums.EnumEntries;

public interface at0<E extends Enum<E>> extends EnumEntries<E> {
}
