/*
 * Turns a list index into a content-type value: it fetches the element at that index from $items
 * and passes it to the wrapped $contentType function.
 */
package com.selnovan.mobile.ui;

import java.util.List;

import unnamed.v21;

public final class ChipRowContentTypeFn implements v21 {
    final v21 $contentType;
    final List $items;

    public ChipRowContentTypeFn(v21 contentType, List items) {
        this.$contentType = contentType;
        this.$items = items;
    }

    public final Object invoke(int index) {
        return this.$contentType.invoke(this.$items.get(index));
    }

    @Override
    public Object invoke(Object index) {
        return invoke(((Number) index).intValue());
    }
}
