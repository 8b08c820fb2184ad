/*
 * Chains a tie-breaker: the wrapped comparator decides unless it returns zero, and then two
 * VodGroups are ordered by title using the collator shared from VodNames.
 */
package com.selnovan.engine;

import java.util.Comparator;

public final class VodNames$groups$$inlined$thenComparator$1<T> implements Comparator {
    final Comparator $this_then;

    public VodNames$groups$$inlined$thenComparator$1(Comparator comparator) {
        this.$this_then = comparator;
    }

    @Override
    public final int compare(Object a, Object b) {
        int previousCompare = $this_then.compare(a, b);
        return previousCompare != 0 ? previousCompare : VodNames.collator.compare(((VodGroup) a).getTitle(), ((VodGroup) b).getTitle());
    }
}
