// Stands for kotlin.collections.CollectionsKt (joinToString with every argument but the separator defaulted).
package unnamed;

public final class CollectionsKt {
    private CollectionsKt() {}

    public static String joinToString(Iterable<?> items, CharSequence separator, Object prefix, Object postfix, Object transform, int mask) {
        return kotlin.collections.CollectionsKt.joinToString(items, separator, "", "", -1, "...", null);
    }
}
