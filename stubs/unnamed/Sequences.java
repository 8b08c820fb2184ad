// Stands for kotlin.sequences.SequencesKt (constrainOnce).
package unnamed;

import kotlin.sequences.Sequence;

public final class Sequences {
    private Sequences() {}

    public static <T> OneShotSequence<T> constrainOnce(Sequence<T> sequence) {
        return new OneShotSequence<>(sequence);
    }
}
