// Stands for kotlin.sequences.SequencesKt (R8 name; D mapNotNull, E toList).
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class yd3 {
    private yd3() {}

    public static <T, R> Sequence<R> D(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transform) {
        return SequencesKt.mapNotNull((Sequence<T>) sequence, (Function1<T, R>) transform);
    }

    public static <T> List<T> E(Sequence<? extends T> sequence) {
        return SequencesKt.toList((Sequence<T>) sequence);
    }
}
