// Stands for kotlinx.serialization.builtins.BuiltinSerializersKt (R8 name; F is the nullable wrapper).
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

public final class o74 {
    private o74() {}

    public static <T> KSerializer<T> F(KSerializer<T> serializer) {
        return BuiltinSerializersKt.getNullable(serializer);
    }
}
