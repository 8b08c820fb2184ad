// Stands for an R8-merged Kotlin lambda class: the tag picks the Json { } builder block it runs.
package unnamed;

import com.selnovan.engine.UpdateService;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.JsonBuilder;

public final class JsonConfigurer implements Function1<Object, Object> {
    private final byte tag;

    public JsonConfigurer(byte tag) {
        this.tag = tag;
    }

    @Override
    public Object invoke(Object builder) {
        switch (tag) {
            case 27: return UpdateService.configureJson((JsonBuilder) builder);
            default: throw new IllegalStateException("no lambda " + tag);
        }
    }
}
