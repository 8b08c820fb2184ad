/*
 * Recognises short labels that denote a content type or a network rather than a place. Lookups
 * uppercase the label with Locale.ROOT, so matching ignores case, and the map keys and set entries
 * must stay uppercase to be reachable.
 */
package com.selnovan.engine;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

import unnamed.ArrayHelpers;
import unnamed.HeaderPair;
import unnamed.MapHelpers;

public final class PrefixLabels {
    public static final PrefixLabels INSTANCE = new PrefixLabels();
    /**
     * Only labels in this map yield a ContentType from typeOf; both this map and the network set
     * count for isNotAPlace.
     */
    private static final Map<String, ContentType> typeLabels = MapHelpers.mapOf(new HeaderPair[]{new HeaderPair("MG", ContentType.SPORTS), new HeaderPair("WC", ContentType.SPORTS), new HeaderPair("SF", ContentType.SPORTS), new HeaderPair("NFL", ContentType.SPORTS), new HeaderPair("NHL", ContentType.SPORTS), new HeaderPair("MLB", ContentType.SPORTS), new HeaderPair("EPL", ContentType.SPORTS), new HeaderPair("LIGA", ContentType.SPORTS), new HeaderPair("SPFL", ContentType.SPORTS), new HeaderPair("UEFA", ContentType.SPORTS), new HeaderPair("UFC", ContentType.SPORTS), new HeaderPair("CHAMP", ContentType.SPORTS), new HeaderPair("MU", ContentType.MUSIC), new HeaderPair("MUSIC", ContentType.MUSIC), new HeaderPair("PPV", ContentType.EVENT)});
    private static final Set<String> networks = ArrayHelpers.toSet(new String[]{"PRIME", "NEXT", "TV", "STC", "YP", "VIX", "JOYN", "MO", "TUBI", "GOLD", "VO", "SKY", "LIVE", "ONE", "ENF", "HT", "VD", "WOW", "OSN", "RD", "VZ", "MYHD", "GOBX", "CABO", "BLUE", "PLAY", "BEE", "HINDI", "TAMIL", "ASSAM", "ODIA", "TY", "GEN", "CON", "LSV", "TF", "TRI", "ENDED", "END"});

    private PrefixLabels() {
    }

    public final boolean isNotAPlace(String label) {
        // A null label is not treated as a known label.
        if (label == null) {
            return false;
        }
        String upperLabel = label.toUpperCase(Locale.ROOT);
        // Example: "sky" becomes "SKY", which is in the network set, so the result is true even
        // though typeOf("sky") returns null.
        return typeLabels.containsKey(upperLabel) || networks.contains(upperLabel);
    }

    public final ContentType typeOf(String label) {
        if (label == null) {
            return null;
        }
        Map<String, ContentType> map = typeLabels;
        String upperLabel = label.toUpperCase(Locale.ROOT);
        return map.get(upperLabel);
    }
}
