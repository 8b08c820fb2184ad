// Stands for R8's name of kotlin.TuplesKt: p is `a to b`.
package unnamed;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class ha2 {
    public static <A, B> Pair<A, B> p(A first, B second) {
        return TuplesKt.to(first, second);
    }
}
