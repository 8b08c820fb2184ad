// Stands for kotlin.jvm.internal.Ref.IntRef (the counter groupingBy().eachCount() keeps per key; count is element).
package unnamed;

public final class Counter {
    public int count;
}
