// Stands for R8's name of androidx.compose.runtime.SnapshotStateKt: q is mutableStateOf(value).
package unnamed;

import androidx.compose.runtime.SnapshotStateKt;

public final class j92 {
    public static tc2 q(Object value) {
        return new tc2(SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy()));
    }
}
