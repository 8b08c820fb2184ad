/*
 * Orders VodGroups so any group keyed "-" comes after all others, because Boolean false sorts
 * before true; all other keys tie here.
 */
package com.selnovan.engine;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class VodNames$groups$$inlined$compareBy$1<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return Boolean.valueOf(Intrinsics.areEqual(((VodGroup) a).getKey(), "-")).compareTo(Intrinsics.areEqual(((VodGroup) b).getKey(), "-"));
    }
}
