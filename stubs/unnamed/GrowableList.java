// Stands for R8's name of kotlin.collections.builders.ListBuilder (the list of buildList { }).
package unnamed;

import java.util.ArrayList;

public final class GrowableList<E> extends ArrayList<E> {
    GrowableList() {}
}
