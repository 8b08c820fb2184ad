/*
 * Orders VodCategory objects by name after lower-casing both with Locale.ROOT, so case is ignored
 * and the order doesn't depend on the default locale.
 */
package com.selnovan.engine;

import java.util.Comparator;
import java.util.Locale;

public final class VodNames$groups$lambda$1$$inlined$sortedBy$1<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        String first = ((VodCategory) a).getName().toLowerCase(Locale.ROOT);
        String second = ((VodCategory) b).getName().toLowerCase(Locale.ROOT);
        return first.compareTo(second);
    }
}
