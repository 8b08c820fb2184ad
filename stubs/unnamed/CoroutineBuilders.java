// Stands for kotlin.jvm.internal.TypeIntrinsics (R8-merged; throwCce, and toMap is asMutableMap).
package unnamed;

import java.util.Map;

import kotlin.jvm.internal.TypeIntrinsics;

public final class CoroutineBuilders {
    private CoroutineBuilders() {}

    public static void throwCce(Object value, String type) {
        TypeIntrinsics.throwCce(value, type);
    }

    public static Map toMap(Object map) {
        return TypeIntrinsics.asMutableMap(map);
    }
}
