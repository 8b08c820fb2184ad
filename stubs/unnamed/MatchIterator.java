// Stands for the iterator of a Sequence<MatchResult> (a for loop over Regex.findAll).
package unnamed;

import java.util.Iterator;

public final class MatchIterator implements Iterator<Match> {
    private final Iterator<Match> it;

    public MatchIterator(MatchSequence matches) {
        this.it = matches.iterator();
    }

    @Override
    public boolean hasNext() {
        return it.hasNext();
    }

    @Override
    public Match next() {
        return it.next();
    }
}
