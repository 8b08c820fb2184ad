// Stands for kotlinx.serialization.internal.GeneratedSerializer (R8 name).
package unnamed;

import kotlinx.serialization.internal.GeneratedSerializer;

public interface r41<T> extends GeneratedSerializer<T> {
}
