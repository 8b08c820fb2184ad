// Stands for the iterator of a Sequence<MatchResult> (Sequence.lastOrNull over Regex.findAll).
package unnamed;

import java.util.Iterator;

public final class SequenceIterator implements Iterator<Object> {
    private final Iterator<Match> it;

    public SequenceIterator(MatchSequence matches) {
        this.it = matches.iterator();
    }

    @Override
    public boolean hasNext() {
        return it.hasNext();
    }

    @Override
    public Object next() {
        return it.next();
    }
}
