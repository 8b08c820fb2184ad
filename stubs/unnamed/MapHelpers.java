// Stands for kotlin.collections.MapsKt.
package unnamed;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class MapHelpers {
    private MapHelpers() {}

    public static int capacityFor(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    public static Map mapOfPairs(HeaderPair[] pairs) {
        Pair[] real = new Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) real[i] = new Pair<>(pairs[i].first, pairs[i].second);
        return MapsKt.mapOf(real);
    }

    public static Map merge(Map a, Map b) {
        return MapsKt.plus(a, b);
    }

    public static <K, V> V valueOrThrow(K key, Map<K, ? extends V> map) {
        return MapsKt.getValue(map, key);
    }

    public static Map mapOf(HeaderPair[] pairs) {
        return mapOfPairs(pairs);
    }
}
