// Stands for an R8-merged Kotlin lambda class (R8 name): the tag picks the serializer factory it runs.
package unnamed;

import com.selnovan.engine.ReleaseNotes;
import kotlin.jvm.functions.Function0;

public final class jv2 implements Function0<Object> {
    private final byte tag;

    public jv2(byte tag) {
        this.tag = tag;
    }

    @Override
    public Object invoke() {
        switch (tag) {
            case 22: return ReleaseNotes.createItemsSerializer();
            default: throw new IllegalStateException("no lambda " + tag);
        }
    }
}
