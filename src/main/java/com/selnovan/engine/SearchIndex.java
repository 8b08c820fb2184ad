/*
 * Turns free text into a lowercase, space-separated form for search matching. It first decomposes
 * the text with NFD, but only when a character is at or above 128. It then keeps letters and
 * digits, drops combining marks and turns any other run of characters into one space between
 * words. Example: "Café — Noir!" becomes "cafe noir", because é splits into e plus a dropped mark,
 * the dash and the spaces form one separator, and the trailing "!" leaves a separator pending that
 * is never written.
 */
package com.selnovan.engine;

import java.text.Normalizer;
import java.util.Set;

import unnamed.ee0;
import unnamed.vg;

public abstract class SearchIndex {
    public static final Companion Companion = new Companion(null);
    private static final Set<String> QUALITY_WORDS = vg.q0(new String[]{"hd", "fhd", "uhd", "4k", "8k", "sd", "720", "1080"});

    public static String normalize(String text) {
        return Companion.normalize(text);
    }

    public static final class Companion {
        private Companion() {
        }

        public final String normalize(String text) {
            text.getClass();
            int length = text.length();
            int i = 0;
            // Pure ASCII text skips the Normalizer call because it has nothing to decompose.
            while (true) {
                if (i >= length) {
                    break;
                } else if (text.charAt(i) >= 128) {
                    // Split accented characters into base letter and combining mark
                    text = Normalizer.normalize(text, Normalizer.Form.NFD);
                    break;
                } else {
                    i += 1;
                }
            }
            StringBuilder sb = new StringBuilder(text.length());
            int textLength = text.length();
            boolean pendingSeparator = false;
            for (int index = 0; index < textLength; index++) {
                char charAt = text.charAt(index);
                int type = Character.getType(charAt);
                // Letters and digits are kept; combining marks are dropped; anything else separates words
                if (type != 1 && type != 2 && type != 3 && type != 4 && type != 5 && type != 9 && type != 10 && type != 11) {
                    switch (type) {
                        case 6:
                        case 7:
                        case 8:
                            break;
                        default:
                            pendingSeparator = true;
                            continue;
                    }
                } else {
                    // The length check keeps separators before the first word from producing a
                    // leading space.
                    if (pendingSeparator && sb.length() > 0) {
                        sb.append(' ');
                    }
                    sb.append(Character.toLowerCase(charAt));
                    pendingSeparator = false;
                }
            }
            return sb.toString();
        }

        public Companion(ee0 marker) {
            this();
        }
    }
}
