/*
 * Presents several lists as one read-only list in order, holding the given parts rather than
 * copying them.
 */
package com.selnovan.engine;

import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

import unnamed.ListBase;

public final class JoinedList<T> extends ListBase<T> implements RandomAccess {
    private final List<List<T>> parts;
    private final int size;

    public JoinedList(List<? extends List<? extends T>> parts) {
        super(0);
        this.parts = (List<List<T>>) (List) parts;
        // The total is summed once here, so parts that later change size alter what get returns
        // but not getSize().
        Iterator iterator = this.parts.iterator();
        int total = 0;
        while (iterator.hasNext()) {
            total += ((List) iterator.next()).size();
        }
        this.size = total;
    }

    public int getSize() {
        return this.size;
    }

    /**
     * Walks the parts, subtracting each size until the index falls inside one: with sizes 2 and 3,
     * index 3 skips the first (leaving 1) and returns the second part's element 1.
     */
    public T get(int index) {
        int remaining = index;
        Iterator<List<T>> iterator = this.parts.iterator();
        List<T> part;
        int partSize;
        while (iterator.hasNext()) {
            part = iterator.next();
            partSize = part.size();
            if (remaining < partSize) {
                return part.get(remaining);
            }
            remaining -= partSize;
        }

        throw new IndexOutOfBoundsException(index + " of " + this.size());
    }
}
