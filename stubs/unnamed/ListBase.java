// Stands for kotlin.collections.AbstractList (R8 name; the int argument is an R8 class-merging tag, unused).
package unnamed;

import kotlin.collections.AbstractList;

public abstract class ListBase<E> extends AbstractList<E> {
    protected ListBase(int tag) {
        super();
    }
}
