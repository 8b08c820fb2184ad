// Stands for R8's name of kotlin.collections.MapsKt: e0 is mapOf(vararg pairs).
package unnamed;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class rz1 {
    @SafeVarargs
    public static <K, V> Map<K, V> e0(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mapOf(pairs);
    }
}
