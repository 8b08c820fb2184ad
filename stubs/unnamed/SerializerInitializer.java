// Stands for an R8-merged Kotlin lambda class: the tag picks the serializer factory it runs.
package unnamed;

import com.selnovan.engine.ProfileKind;
import com.selnovan.engine.ProviderType;
import com.selnovan.engine.StartScreen;
import com.selnovan.engine.StreamFormat;
import kotlin.jvm.functions.Function0;

public final class SerializerInitializer implements Function0<Object> {
    private final byte tag;

    public SerializerInitializer(byte tag) {
        this.tag = tag;
    }

    @Override
    public Object invoke() {
        switch (tag) {
            case 2: return StartScreen.newSerializer();
            case 3: return StreamFormat.newSerializer();
            case 15: return ProfileKind.createSerializer();
            case 18: return ProviderType.createSerializer();
            default: throw new IllegalStateException("no lambda " + tag);
        }
    }
}
