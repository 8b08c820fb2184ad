// Stands for kotlinx.serialization.UnknownFieldException (final there, so this one extends its base).
package unnamed;

import kotlinx.serialization.SerializationException;

public final class r64 extends SerializationException {
    public r64(int index) {
        super("An unknown field for index " + index);
    }
}
