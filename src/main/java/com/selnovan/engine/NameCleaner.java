/*
 * Turns a raw channel or title string into a CleanName holding the title, a country prefix, the
 * best quality and the leftover format tags. clean() NFKC-normalizes the text and then lifts one
 * leading prefix. A pipe marker wins, a symbol marker is tried next, and a bracket or colon prefix
 * is kept only when the CountryTable knows the code. A prefix such as "UK HD" is split into
 * country and quality. Noise tokens are then cut out into tags and quality, and the rest is tidied
 * and, for mixed-script "A / B" titles, reduced to its Latin parts.
 */
package com.selnovan.engine;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.text.CharsKt;
import kotlin.text.RegexOption;
import unnamed.CollectionUtils;
import unnamed.CollectionsKt;
import unnamed.MatchGroups;
import unnamed.MatchResultImpl;
import unnamed.Regex;
import unnamed.StringNumbers;
import unnamed.StringsKt;

/**
 * Plain text normalization: strips IPTV quality noise ("FHD", "HEVC", "RAW") from titles and lifts a
 * leading country/language group-prefix marker ("US: ", "IT |", "UK ┃"). A bracketed or colon prefix is
 * trusted as the language tag only if it is a known code.
 */
public final class NameCleaner {

    private final CountryTable countries;

    public NameCleaner(CountryTable countries) {
        this.countries = countries;
    }

    /** Quality/format noise tokens, matched whole and case-insensitively. */
    private final Regex tagRegex = new Regex(
            "(?<![\\p{L}\\p{N}])(RAW|FHD|UHD|HD|SD|LQ|4K\\+?|8K\\+?|HEVC|H\\.?265|H\\.?264|(?:50|60)\\s?FPS|VIP)(?![\\p{L}\\p{N}])",
            RegexOption.IGNORE_CASE);

    /**
     * Splits an uppercased lifted prefix into an optional 2–5 letter code and a quality word; "UK
     * FHD" gives "UK" and "FHD", while "HD" alone matches with no code.
     */
    private final Regex qualityPrefix = new Regex("^(?:([A-Z]{2,5})[-\\s]*)?(4K|8K|UHD|FHD|HD|SD)$");

    /** A leading group-prefix marker. The prefix is capped at 19 characters. */
    private final Regex symbolPrefix = new Regex("^\\s*([\\p{L}\\p{N}][\\p{L}\\p{N} ./&+-]{0,18}?)\\s*[\\p{So}\\p{Sk}•·»›]+\\s*");
    /**
     * An optional leading pipe, then 1–10 non-pipe characters taken lazily up to the next pipe, so
     * "IT | Rai 1" and "|US| CNN" both lift the text in between.
     */
    private final Regex pipePrefix = new Regex("^\\s*\\|?\\s*([^|\\n]{1,10}?)\\s*\\|\\s*");
    private final Regex bracketPrefix = new Regex("^\\s*[\\[(]\\s*([A-Za-z]{2,5})\\s*[\\])]\\s*");
    /**
     * Whitespace is required after the colon, so "US: CNN" matches but "Re:Zero" does not.
     */
    private final Regex colonPrefix = new Regex("^\\s*([A-Za-z]{2,5})\\s*:\\s+");

    /**
     * Removes bracket pairs emptied by tag removal, such as the "()" left from "Movie (HD)".
     */
    private final Regex emptyBrackets = new Regex("[\\[(]\\s*[\\])]");
    private final Regex spaces = new Regex("\\s+");

    /**
     * Strip IPTV quality/format noise and lift a leading group-prefix marker out of a raw name.
     */
    public CleanName clean(String raw) {
        // NFKC folds compatibility forms such as full-width letters into plain ones, so the
        // ASCII-based patterns below still match them.
        String s = StringsKt.trim(Normalizer.normalize(raw, Normalizer.Form.NFKC)).toString();
        MatchResultImpl m = Regex.find(pipePrefix, s);
        // The symbol form is tried only when no pipe prefix was found.
        MatchResultImpl symbol = m == null ? Regex.find(symbolPrefix, s) : null;

        String country = null;
        if (m != null) {
            String lifted = StringsKt.trim((String) ((MatchGroups) m.getGroupValues()).get(1)).toString().toUpperCase(Locale.ROOT);
            country = lifted.isEmpty() ? null : lifted;
            // The match range end is inclusive, hence +1 to drop everything through the trailing
            // separator.
            s = s.substring(m.getRange().last + 1);
        } else if (symbol != null) {
            String lifted = StringsKt.trim((String) ((MatchGroups) symbol.getGroupValues()).get(1)).toString().toUpperCase(Locale.ROOT);
            String trimmed = StringsKt.trimChar(lifted, ' ');
            // The space-trimmed text replaces the lifted text only when it differs and is a known
            // code; otherwise the lifted text is kept.
            String candidate = (!trimmed.equals(lifted) && countries.isKnownCode(trimmed)) ? trimmed : lifted;
            country = candidate.isEmpty() ? null : candidate;
            s = s.substring(symbol.getRange().last + 1);
        } else {
            MatchResultImpl strong = Regex.find(bracketPrefix, s);
            MatchResultImpl anyPrefix = Regex.find(colonPrefix, s);
            // A bracket prefix is preferred over a colon prefix; if the chosen code is unknown,
            // the text stays unchanged and no country is set.
            MatchResultImpl chosen = strong != null ? strong : anyPrefix;
            if (chosen != null && countries.isKnownCode((String) ((MatchGroups) chosen.getGroupValues()).get(1))) {
                country = ((String) ((MatchGroups) chosen.getGroupValues()).get(1)).toUpperCase(Locale.ROOT);
                s = s.substring(chosen.getRange().last + 1);
            }
        }

        // Collect quality/format noise as tags; quality tokens end up in the quality instead.
        LinkedHashSet<String> tags = new LinkedHashSet<>();
        // A mutable holder, so the replacement lambda below can update the quality; it stays null
        // until a quality is found.
        ObjectRef qualityRef = new ObjectRef();

        if (country != null) {
            // A lifted "UK HD" becomes country "UK" with quality HD, while "FHD" alone sets
            // quality FHD and leaves no country.
            MatchResultImpl qp = qualityPrefix.matchEntire(country);
            if (qp != null) {
                qualityRef.element = qualityOf((String) ((MatchGroups) qp.getGroupValues()).get(2));
                String prefix = (String) ((MatchGroups) qp.getGroupValues()).get(1);
                country = prefix.isEmpty() ? null : prefix;
            }
        }

        // Each noise token is cut from the text and recorded in normalized form: "H.265" as
        // "H265", "60 FPS" as "60FPS" and "4K+" as "4K".
        s = tagRegex.replaceMatches(match -> {
            String value = ((String) ((MatchGroups) ((MatchResultImpl) match).getGroupValues()).get(1)).toUpperCase(Locale.ROOT);
            value = StringNumbers.replace(StringNumbers.replace(value, " ", ""), ".", "");
            if (StringsKt.endsWith(value, "+")) {
                value = value.substring(0, value.length() - "+".length());
            }
            tags.add(value);
            // Keeps the quality with the smaller Quality ordinal seen so far, including any
            // quality already taken from the prefix.
            qualityRef.element = best((Quality) qualityRef.element, qualityOf(value));
            return "";
        }, s);
        // Pure quality words are already held in the quality, so only format tags such as RAW,
        // HEVC, H264, 60FPS or VIP remain, each once, in order of first appearance.
        tags.removeAll((Collection<?>) ArraysKt.toSet(new String[]{"FHD", "UHD", "HD", "SD", "LQ", "4K", "8K"}));

        // "Movie (FHD) - " becomes "Movie () - " after tag removal, then "Movie  - ", then "Movie
        // - ", and the trims below leave "Movie".
        String title = emptyBrackets.replace(s, "");
        title = StringsKt.trim(spaces.replace(title, " ")).toString();
        title = StringsKt.trim(StringsKt.trimChars(title, '-', '|', ':', '/', ' ')).toString();
        // Trailing colons are dropped here, while the start pass below keeps a leading colon.
        title = StringsKt.trim(trimEnd(title)).toString();
        title = StringsKt.trim(trimStart(title)).toString();
        title = collapseBilingual(title);

        return new CleanName(title, country, (Quality) qualityRef.element, tags);
    }

    private Quality best(Quality a, Quality b) {
        if (a == null) {
            return b;
        }
        return (b != null && a.ordinal() > b.ordinal()) ? b : a;
    }

    private Quality qualityOf(String code) {
        // 4K, 8K and UHD fold to UHD and LQ to SD; any other token, such as RAW or HEVC, gives
        // null and so never changes the best quality.
        switch (code) {
            case "4K":
            case "8K":
            case "UHD": return Quality.UHD;
            case "FHD": return Quality.FHD;
            case "HD":  return Quality.HD;
            case "SD":
            case "LQ":  return Quality.SD;
            default:    return null;
        }
    }

    /** Drops trailing whitespace, colons and other symbols. */
    private String trimEnd(String value) {
        int end = value.length();
        while (end > 0) {
            char c = value.charAt(end - 1);
            boolean whiteSpace = CharsKt.isWhitespace(c) || c == ':' || Character.getType(c) == Character.OTHER_SYMBOL;
            if (!whiteSpace) {
                break;
            }
            end--;
        }
        return value.substring(0, end);
    }

    /** Drops leading whitespace and other symbols. */
    private String trimStart(String value) {
        int start = 0;
        while (start < value.length()) {
            char c = value.charAt(start);
            boolean whiteSpace = CharsKt.isWhitespace(c) || Character.getType(c) == Character.OTHER_SYMBOL;
            if (!whiteSpace) {
                break;
            }
            start++;
        }
        return value.substring(start);
    }

    /**
     * Collapse an "A / B" title whose parts are each either Latin-only or non-Latin to its Latin parts.
     * Genuinely same-script "A / B" titles, and titles with an empty part, are left untouched.
     */
    private String collapseBilingual(String value) {
        // "The Office / Офис" has one Latin and one Cyrillic part and returns "The Office", while
        // "Rock / Pop" has no non-Latin part and stays unchanged.
        if (!value.contains("/")) {
            return value;
        }
        Iterable<String> split = StringsKt.split(value, new char[]{'/'});
        List<String> parts = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(split, 10));
        for (String p : split) {
            parts.add(StringsKt.trim(p).toString());
        }
        if (parts.size() < 2) {
            return value;
        }
        for (String p : parts) {
            if (p.isEmpty()) {
                return value;
            }
        }
        List<String> latin = new ArrayList<>();
        for (String p : parts) {
            if (isLatin(p)) {
                latin.add(p);
            }
        }
        List<String> foreign = new ArrayList<>();
        for (String p : parts) {
            // A part mixing Latin and other letters counts as foreign; a part with no letters,
            // like "2020", is neither Latin nor foreign, so the size check below rejects the
            // collapse.
            if (!isLatin(p) && isForeign(p)) {
                foreign.add(p);
            }
        }
        if (latin.isEmpty() || foreign.isEmpty() || (latin.size() + foreign.size()) != parts.size()) {
            return value;
        }
        // Latin parts are rejoined with a bare "/", so "A / B / Б" becomes "A/B".
        return CollectionsKt.joinToString(latin, "/", null, null, null, 62);
    }

    private boolean isForeign(String s) {
        String letters = letters(s);
        for (int i = 0; i < letters.length(); i++) {
            if (Character.UnicodeScript.of(letters.charAt(i)) != Character.UnicodeScript.LATIN) {
                return true;
            }
        }
        return false;
    }

    private boolean isLatin(String s) {
        String letters = letters(s);
        if (letters.isEmpty()) {
            return false;
        }
        for (int i = 0; i < letters.length(); i++) {
            if (Character.UnicodeScript.of(letters.charAt(i)) != Character.UnicodeScript.LATIN) {
                return false;
            }
        }
        return true;
    }

    private String letters(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Works per char, so letters stored as surrogate pairs are not collected.
            if (Character.isLetter(c)) {
                b.append(c);
            }
        }
        return b.toString();
    }
}
