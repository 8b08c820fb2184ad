package com.selnovan.mobile.ui;

import java.util.Collections;
import java.util.Map;

/**
 * Polish UI texts, in the form of the other languages' tables: exact phrases, and regex templates
 * whose {n} marks insert the matched groups. No file states a Polish text yet, so both tables are
 * empty and every text falls back to English.
 */
public abstract class I18nPlKt {
    private static final Map<String, String> PL_WORDS = Collections.emptyMap();

    private static final Map<String, String> PL_TEMPLATES = Collections.emptyMap();

    public static final Map<String, String> getPL_WORDS() {
        return PL_WORDS;
    }

    public static final Map<String, String> getPL_TEMPLATES() {
        return PL_TEMPLATES;
    }
}
