// Stands for an R8-merged Kotlin lambda class: the tag picks the serializer factory it runs.
package unnamed;

import com.selnovan.engine.RadioStation;
import kotlin.jvm.functions.Function0;

public final class LazyInitializer implements Function0<Object> {
    private final byte tag;

    public LazyInitializer(byte tag) {
        this.tag = tag;
    }

    @Override
    public Object invoke() {
        switch (tag) {
            case 19: return RadioStation.tagsSerializer();
            default: throw new IllegalStateException("no lambda " + tag);
        }
    }
}
