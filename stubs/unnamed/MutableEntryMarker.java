// Stands for kotlin.jvm.internal.markers.KMutableMap.Entry (marks a Kotlin mutable map entry).
package unnamed;

import kotlin.jvm.internal.markers.KMutableMap;

public interface MutableEntryMarker extends KMutableMap.Entry {
}
