// Stands for kotlinx.serialization.json.JsonElementKt (R8 name; a is JsonPrimitive(String), c is booleanOrNull).
package unnamed;

import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonPrimitive;

public final class rk1 {
    private rk1() {}

    public static JsonPrimitive a(String value) {
        return JsonElementKt.JsonPrimitive(value);
    }

    public static Boolean c(JsonPrimitive primitive) {
        return JsonElementKt.getBooleanOrNull(primitive);
    }
}
