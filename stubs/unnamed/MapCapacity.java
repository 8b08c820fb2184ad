// Stands for R8's name of kotlin.collections.MapsKt.mapCapacity.
package unnamed;

public final class MapCapacity {
    private MapCapacity() {}

    public static int forSize(int expectedSize) {
        return kotlin.collections.MapsKt.mapCapacity(expectedSize);
    }
}
