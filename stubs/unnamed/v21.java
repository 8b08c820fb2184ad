// Stands for kotlin.jvm.functions.Function1 (R8 name).
package unnamed;

import kotlin.jvm.functions.Function1;

public interface v21<P, R> extends Function1<P, R> {
}
