// Stands for kotlin.text.MatcherMatchResult (the MatchResult a Regex gives).
package unnamed;

import kotlin.text.MatchResult;

public final class MatchResultImpl extends Match {
    MatchResultImpl(MatchResult result) {
        super(result);
    }

    static MatchResultImpl of(MatchResult result) {
        return result == null ? null : new MatchResultImpl(result);
    }
}
