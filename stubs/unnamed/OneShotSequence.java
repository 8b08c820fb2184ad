// Stands for kotlin.sequences.ConstrainedOnceSequence (a sequence that can be iterated only once).
package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class OneShotSequence<T> implements Sequence<T> {
    private final Sequence<T> once;

    OneShotSequence(Sequence<T> sequence) {
        this.once = SequencesKt.constrainOnce(sequence);
    }

    @Override
    public Iterator<T> iterator() {
        return once.iterator();
    }
}
