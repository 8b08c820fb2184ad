package com.selnovan.mobile.ui;

import java.util.Collections;
import java.util.Map;

/**
 * Spanish UI texts, in the form of the other languages' tables: exact phrases, and regex templates
 * whose {n} marks insert the matched groups. No file states a Spanish text yet, so both tables are
 * empty and every text falls back to English.
 */
public abstract class I18nEsKt {
    private static final Map<String, String> ES_WORDS = Collections.emptyMap();

    private static final Map<String, String> ES_TEMPLATES = Collections.emptyMap();

    public static final Map<String, String> getES_WORDS() {
        return ES_WORDS;
    }

    public static final Map<String, String> getES_TEMPLATES() {
        return ES_TEMPLATES;
    }
}
