// Stands for an R8-merged Kotlin lambda class: the tag picks the serializer factory it runs.
package unnamed;

import com.selnovan.engine.DecoderMode;
import kotlin.jvm.functions.Function0;

public final class Initializer implements Function0<Object> {
    private final byte tag;

    public Initializer(byte tag) {
        this.tag = tag;
    }

    @Override
    public Object invoke() {
        switch (tag) {
            case 12: return DecoderMode.createSerializer();
            default: throw new IllegalStateException("no lambda " + tag);
        }
    }
}
