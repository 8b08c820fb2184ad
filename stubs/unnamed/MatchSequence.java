// Stands for the Sequence<MatchResult> of kotlin.text.Regex.findAll.
package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.text.MatchResult;

public final class MatchSequence implements Sequence<Match> {
    private final Sequence<MatchResult> matches;

    MatchSequence(Sequence<MatchResult> matches) {
        this.matches = matches;
    }

    @Override
    public Iterator<Match> iterator() {
        Iterator<MatchResult> it = matches.iterator();
        return new Iterator<Match>() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public Match next() {
                return new Match(it.next());
            }
        };
    }
}
