// Stands for an R8-merged Kotlin lambda class: the tag picks the serializer factory it runs.
package unnamed;

import com.selnovan.engine.VodItem;
import kotlin.jvm.functions.Function0;

public final class KindSerializerFactory implements Function0<Object> {
    private final byte tag;

    public KindSerializerFactory(byte tag) {
        this.tag = tag;
    }

    @Override
    public Object invoke() {
        switch (tag) {
            case 25: return VodItem.kindSerializer();
            default: throw new IllegalStateException("no lambda " + tag);
        }
    }
}
