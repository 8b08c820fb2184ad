// Stands for an R8-merged Kotlin lambda class: the tag picks the lambda it runs.
package unnamed;

import com.selnovan.engine.XtreamParsersKt;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.JsonBuilder;

public final class LambdaDispatcher implements Function1<Object, Object> {
    private final byte tag;

    public LambdaDispatcher(byte tag) {
        this.tag = tag;
    }

    @Override
    public Object invoke(Object argument) {
        switch (tag) {
            case 26: return XtreamParsersKt.configureLenientJson((JsonBuilder) argument);
            default: throw new IllegalStateException("no lambda " + tag);
        }
    }
}
