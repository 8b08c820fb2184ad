/*
 * Keeps the single Json instance that XtreamParsers shares, built once when the class loads,
 * together with a builder function that sets three relaxed options on it.
 */
package com.selnovan.engine;

import kotlin.Unit;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonBuilder;
import unnamed.LambdaDispatcher;
import unnamed.p8;

public abstract class XtreamParsersKt {
    // Relaxed JSON settings for provider responses.
    static final Json lenientJson = p8.l(new LambdaDispatcher((byte) 26));

    public static Unit configureLenientJson(JsonBuilder jsonBuilder) {
        return lenientJson$lambda$0(jsonBuilder);
    }

    private static final Unit lenientJson$lambda$0(JsonBuilder $this$lenientJson) {
        $this$lenientJson.getClass();
        // Lenient parsing accepts loosely formatted JSON, ignoreUnknownKeys skips unmapped keys
        // instead of failing, and coerceInputValues substitutes defaults for invalid values.
        $this$lenientJson.setLenient(true);
        $this$lenientJson.setIgnoreUnknownKeys(true);
        $this$lenientJson.setCoerceInputValues(true);
        return Unit.INSTANCE;
    }
}
