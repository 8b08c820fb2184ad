// Stands for kotlin.Pair (first and second as fields).
package unnamed;

/**
 * No toString override, so it prints as Object does, unlike kotlin.Pair's "(first, second)".
 */
public final class HeaderPair {
    public final Object first;
    public final Object second;

    public HeaderPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof HeaderPair && new kotlin.Pair<>(first, second).equals(new kotlin.Pair<>(((HeaderPair) other).first, ((HeaderPair) other).second));
    }

    @Override
    public int hashCode() {
        return new kotlin.Pair<>(first, second).hashCode();
    }
}
