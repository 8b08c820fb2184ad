// Stands for an R8-merged Kotlin lambda class: the tag picks the serializer factory it runs.
package unnamed;

import com.selnovan.engine.UpdateManifest;
import kotlin.jvm.functions.Function0;

public final class ChangelogSerializerLazy implements Function0<Object> {
    private final byte tag;

    public ChangelogSerializerLazy(byte tag) {
        this.tag = tag;
    }

    @Override
    public Object invoke() {
        switch (tag) {
            case 19: return UpdateManifest.newChangelogSerializer();
            default: throw new IllegalStateException("no lambda " + tag);
        }
    }
}
