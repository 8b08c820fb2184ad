package com.selnovan.engine;

import unnamed.LambdaDispatcher;
import unnamed.ek1;
import unnamed.jk1;
import unnamed.p64;
import unnamed.p8;

public abstract class XtreamParsersKt {
    // Relaxed JSON settings for provider responses.
    static final ek1 lenientJson = p8.l(new LambdaDispatcher((byte) 26));

    public static p64 configureLenientJson(jk1 jsonBuilder) {
        return lenientJson$lambda$0(jsonBuilder);
    }

    /**
     * Sets three flags on the JSON builder. This runs once when lenientJson is built, so any
     * change here affects every parser.
     */
    private static final p64 lenientJson$lambda$0(jk1 $this$lenientJson) {
        $this$lenientJson.getClass();
        $this$lenientJson.d = true;
        $this$lenientJson.c = true;
        $this$lenientJson.g = true;
        return p64.a;
    }
}
