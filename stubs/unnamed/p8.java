// Stands for kotlinx.serialization.json.JsonKt (R8 name; l builds a Json from the default one).
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonKt;

public final class p8 {
    private p8() {}

    @SuppressWarnings("unchecked")
    public static Json l(Function1<? super JsonBuilder, ?> builderAction) {
        return JsonKt.Json(Json.Default, (Function1) builderAction);
    }
}
