// Stands for kotlin.text.MatchResult (R8 name): one match with its group values and range.
package unnamed;

import kotlin.text.MatchResult;

public class Match {
    private final MatchResult result;

    Match(MatchResult result) {
        this.result = result;
    }

    public MatchGroups getGroupValues() {
        return new MatchGroups(result.getGroupValues());
    }

    public MatchGroups groups() {
        return getGroupValues();
    }

    public MatchRange getRange() {
        return new MatchRange(result.getRange());
    }

    public MatchRange range() {
        return getRange();
    }

    static Match of(MatchResult result) {
        return result == null ? null : new Match(result);
    }
}
