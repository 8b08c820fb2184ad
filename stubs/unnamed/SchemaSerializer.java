// Stands for kotlinx.serialization.internal.GeneratedSerializer.
package unnamed;

import kotlinx.serialization.internal.GeneratedSerializer;

public interface SchemaSerializer<T> extends GeneratedSerializer<T> {
}
