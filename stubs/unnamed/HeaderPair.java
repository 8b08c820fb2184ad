// Stands for kotlin.Pair (first and second as fields).
package unnamed;

public final class HeaderPair {
    public final Object first;
    public final Object second;

    public HeaderPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
