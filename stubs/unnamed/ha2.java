// Stands for kotlinx.serialization.internal.PluginExceptionsKt (R8 name; o is throwMissingFieldException). Also: Stands for R8's name of kotlin.TuplesKt: p is `a to b`.
package unnamed;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class ha2 {
    private ha2() {}

    public static void o(int seen, int goldenMask, SerialDescriptor descriptor) {
        PluginExceptionsKt.throwMissingFieldException(seen, goldenMask, descriptor);
    }

    public static <A, B> Pair<A, B> p(A first, B second) {
        return TuplesKt.to(first, second);
    }
}
