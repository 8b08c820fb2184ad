// Stands for R8's name of kotlin.TuplesKt: pair is `a to b`.
package unnamed;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class SerializationHelper {
    public static <A, B> Pair<A, B> pair(A first, B second) {
        return TuplesKt.to(first, second);
    }
}
