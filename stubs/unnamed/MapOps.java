// Stands for kotlin.collections.MapsKt (toMap over pairs; a later key wins).
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class MapOps {
    private MapOps() {}

    public static Map<String, String> toMap(List<ValuePair> pairs) {
        List<Pair<String, String>> real = new ArrayList<>();
        for (ValuePair p : pairs) real.add(p.pair());
        return MapsKt.toMap(real);
    }
}
