// Stands for kotlin.enums.EnumEntriesKt (R8 name; p is enumEntries).
package unnamed;

import kotlin.enums.EnumEntriesKt;

public final class zi {
    private zi() {}

    public static <E extends Enum<E>> at0<E> p(E[] values) {
        return new EnumEntryList<>(EnumEntriesKt.enumEntries(values));
    }

    public static byte[] H(java.io.InputStream input) {
        return kotlin.io.ByteStreamsKt.readBytes(input);
    }
}
