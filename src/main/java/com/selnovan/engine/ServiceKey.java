/*
 * Builds a key from an input string: it lowercases the string, then passes it through pr3 helpers
 * keyed on "://", '/', '?', '@' and ':'.
 */
package com.selnovan.engine;

import java.util.Locale;

import unnamed.pr3;

public final class ServiceKey {
    public static final ServiceKey INSTANCE = new ServiceKey();

    private ServiceKey() {
    }

    public static String of(String input) {
        input.getClass();
        String trimmed = pr3.p0(input).toString();
        // Locale.ROOT keeps the lowercasing the same whatever the default locale is.
        Locale locale = Locale.ROOT;
        String lowerCase = trimmed.toLowerCase(locale);
        lowerCase.getClass();
        return pr3.k0(pr3.i0(pr3.k0(pr3.k0(pr3.h0(lowerCase, "://", lowerCase), '/'), '?'), '@'), ':');
    }
}
