// Stands for kotlin.collections.MapsKt (toMap over an array of pairs).
package unnamed;

import java.util.Map;

public final class MapsKt {
    private MapsKt() {}

    public static Map toMap(HeaderPair[] pairs) {
        return MapHelpers.mapOfPairs(pairs);
    }
}
