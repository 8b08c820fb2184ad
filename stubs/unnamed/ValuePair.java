// Stands for kotlin.Pair as RawHttp builds header pairs (name to value).
package unnamed;

import kotlin.Pair;

public final class ValuePair {
    private final Pair<String, String> pair;

    public ValuePair(String first, String second) {
        this.pair = new Pair<>(first, second);
    }

    Pair<String, String> pair() {
        return pair;
    }
}
