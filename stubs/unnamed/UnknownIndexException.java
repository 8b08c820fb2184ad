// Stands for kotlinx.serialization.UnknownFieldException (final there, so this one extends its base).
package unnamed;

import kotlinx.serialization.SerializationException;

public final class UnknownIndexException extends SerializationException {
    public UnknownIndexException(int index) {
        super("An unknown field for index " + index);
    }
}
