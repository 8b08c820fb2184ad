package com.selnovan.engine;

public abstract class FlagsKt {
    /**
     * The flag emoji for a country: built from its ISO id when that is two
     * upper-case letters, else a globe or region sign picked by name.
     */
    public static final String getFlagEmoji(Country country) {
        String iso2 = country.getIso2();
        if (iso2 != null && iso2.length() == 2) {
            int length = iso2.length();
            boolean isLetters = true;
            for (int i = 0; i < length; i++) {
                char charAt = iso2.charAt(i);
                // '[' is the character after 'Z', so only A to Z pass. Lower-case "de" falls
                // through to the name lookup.
                if ('A' <= charAt && charAt < '[') {
                    continue;
                }
                else {
                    isLetters = false;
                    break;
                }
            }
            if (isLetters) {
                // Regional indicator symbols start at U+1F1E6 for 'A'.
                return codePointToString(iso2.charAt(0) + 127397) + codePointToString(iso2.charAt(1) + 127397);
            }
        }
        String name = country.getName();
        switch (name) {
            case "English": case "Ex-Yugoslavia": case "Arabic":
                return codePointToString(127760);
            case "Africa":
                return codePointToString(127757);
            case "Asia":
                return codePointToString(127759);
            case "Europe":
                // 127466 and 127482 are the regional indicator symbols for 'E' and 'U', which form
                // the EU pair.
                return codePointToString(127466) + codePointToString(127482);
            case "Caribbean":
                return codePointToString(127796);
            case "North America": case "Latin America":
                return codePointToString(127758);
        }
        // Any other name gives null, so callers must handle a missing flag.
        return null;
    }

    private static final String codePointToString(int code) {
        char[] toChars = Character.toChars(code);
        return new String(toChars);
    }
}
