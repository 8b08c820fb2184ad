// Stands for an R8-merged Kotlin lambda class: the tag picks the serializer factory it runs.
package unnamed;

import com.selnovan.engine.SyncProvider;
import com.selnovan.engine.TrendingFile;
import kotlin.jvm.functions.Function0;

public final class SerializerSupplier implements Function0<Object> {
    private final byte tag;

    public SerializerSupplier(byte tag) {
        this.tag = tag;
    }

    @Override
    public Object invoke() {
        switch (tag) {
            case 10: return SyncProvider.providerTypeSerializer();
            case 11: return SyncProvider.stringListSerializer();
            case 16: return TrendingFile.vodItemListSerializer();
            default: throw new IllegalStateException("no lambda " + tag);
        }
    }
}
