// Stands for kotlin.ranges.IntRange as the range of a match (first and last index, inclusive, as fields).
package unnamed;

public final class MatchRange {
    public final int first;
    public final int last;

    MatchRange(kotlin.ranges.IntRange range) {
        this.first = range.getFirst();
        this.last = range.getLast();
    }
}
