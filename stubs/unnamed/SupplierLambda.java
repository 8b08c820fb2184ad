// Stands for an R8-merged Kotlin lambda class: the tag picks the serializer factory it runs.
package unnamed;

import com.selnovan.engine.BrowseStart;
import com.selnovan.engine.BufferMode;
import kotlin.jvm.functions.Function0;

public final class SupplierLambda implements Function0<Object> {
    private final byte tag;

    public SupplierLambda(byte tag) {
        this.tag = tag;
    }

    @Override
    public Object invoke() {
        switch (tag) {
            case 10: return BrowseStart.createSerializer();
            case 11: return BufferMode.createSerializer();
            default: throw new IllegalStateException("no lambda " + tag);
        }
    }
}
