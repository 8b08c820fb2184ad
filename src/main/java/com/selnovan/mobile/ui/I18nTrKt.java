package com.selnovan.mobile.ui;

import java.util.Collections;
import java.util.Map;

/**
 * Turkish UI texts, in the form of the other languages' tables: exact phrases, and regex templates
 * whose {n} marks insert the matched groups. No file states a Turkish text yet, so both tables are
 * empty and every text falls back to English.
 */
public abstract class I18nTrKt {
    private static final Map<String, String> TR_WORDS = Collections.emptyMap();

    private static final Map<String, String> TR_TEMPLATES = Collections.emptyMap();

    public static final Map<String, String> getTR_WORDS() {
        return TR_WORDS;
    }

    public static final Map<String, String> getTR_TEMPLATES() {
        return TR_TEMPLATES;
    }
}
