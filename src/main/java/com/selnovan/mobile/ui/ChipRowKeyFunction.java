/*
 * Maps a list index to a key by fetching the element from $items and applying the wrapped $key
 * function; the boxed invoke needs a Number argument.
 */
package com.selnovan.mobile.ui;

import java.util.List;

import unnamed.v21;

public final class ChipRowKeyFunction implements v21 {
    final v21 $key;
    final List $items;

    public ChipRowKeyFunction(v21 key, List items) {
        this.$key = key;
        this.$items = items;
    }

    public final Object invoke(int index) {
        return this.$key.invoke(this.$items.get(index));
    }

    @Override
    public Object invoke(Object index) {
        return invoke(((Number) index).intValue());
    }
}
