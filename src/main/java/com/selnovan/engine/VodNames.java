/*
 * Turns raw VOD category and item names into clean display titles plus a detected language, and
 * release year for items. It removes leading language prefixes (pipe, dash or symbol separated),
 * quality tags, years and trailing bracket tags. category and item apply these patterns in
 * different orders. groups buckets categories by the display name from languageTitle and sorts the
 * buckets. All state is static and read-only after class init: the patterns, lookup tables and a
 * collator that the group comparator also reads.
 */
package com.selnovan.engine;

import java.text.Collator;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.CollectionUtils;
import unnamed.HeaderPair;
import unnamed.MapsKt;
import unnamed.Match;
import unnamed.MatchGroups;
import unnamed.MatchSequence;
import unnamed.MatcherUtils;
import unnamed.SafeRegex;
import unnamed.SequenceIterator;
import unnamed.StringsKt;

public final class VodNames {
    /**
     * Shared instance; groups calls languageTitle through it.
     */
    public static final VodNames INSTANCE = new VodNames();
    /**
     * Leading 2 to 6 letter token followed by space-dash-space, e.g. "NL - Movies" captures NL;
     * without spaces around the dash it doesn't match.
     */
    private static final SafeRegex dashPrefix = new SafeRegex("^\\s*([A-Za-z]{2,6})\\s+-\\s+");
    /**
     * Short leading token (a letter or digit, then lazily up to 12 letters, digits, spaces or . &
     * + -) ended by one or more symbol, bullet or angle-quote characters.
     */
    private static final SafeRegex symbolPrefix = new SafeRegex("^\\s*([\\p{L}\\p{N}][\\p{L}\\p{N} .&+-]{0,12}?)\\s*[\\p{So}\\p{Sk}\\u2022\\u00B7\\u00BB\\u203A]+\\s*");
    /**
     * Only at the very end: " - 1999" style years from 1900 to 2099.
     */
    private static final SafeRegex trailingYear = new SafeRegex("\\s+-\\s+((?:19|20)\\d{2})\\s*$");
    /**
     * Optional leading pipe, a lazy token of up to 10 letters, digits, +, space or dash, then a
     * pipe; "|EN| Action" and "EN | Action" both capture EN.
     */
    private static final SafeRegex pipePrefix = new SafeRegex("^\\s*\\|?\\s*([A-Za-z0-9+ -]{1,10}?)\\s*\\|\\s*");
    /**
     * Year in parentheses or square brackets anywhere; the open and close classes are independent,
     * so "(2001]" also matches.
     */
    private static final SafeRegex year = new SafeRegex("\\s*[(\\[]\\s*((?:19|20)\\d{2})\\s*[)\\]]");
    /**
     * Trailing bracketed code of 2 to 5 capital letters, e.g. " (FR)" at the end.
     */
    private static final SafeRegex trailingLang = new SafeRegex("\\s*[(\\[]\\s*([A-Z]{2,5})\\s*[)\\]]\\s*$");
    private static final SafeRegex brackets = new SafeRegex("\\s*\\[[^\\]]*]");
    private static final SafeRegex spaces = new SafeRegex("\\s+");
    /**
     * Quality and promo tags that look like prefixes; a prefix matching one of these is not taken
     * as the language.
     */
    private static final Set<String> notLanguages = ArraysKt.toSet(new String[]{"4K", "UHD", "HD", "FHD", "NEW", "TOP", "VIP", "HEVC", "24/7", "PPV"});
    /**
     * Display names for languageTitle, checked before the country table; aliases such as SP and ES
     * give the same name.
     */
    private static final Map<String, String> languageNames = MapsKt.toMap(new HeaderPair[]{new HeaderPair("EN", "English"), new HeaderPair("UK", "English (UK)"), new HeaderPair("US", "English (US)"), new HeaderPair("NL", "Dutch"), new HeaderPair("BE", "Belgium"), new HeaderPair("FR", "French"), new HeaderPair("DE", "German"), new HeaderPair("ES", "Spanish"), new HeaderPair("IT", "Italian"), new HeaderPair("PT", "Portuguese"), new HeaderPair("TR", "Turkish"), new HeaderPair("AR", "Arabic"), new HeaderPair("PL", "Polish"), new HeaderPair("EXYU", "Ex-Yugoslavia"), new HeaderPair("SW", "Swedish"), new HeaderPair("AS", "Asian"), new HeaderPair("SCA", "Scandinavia"), new HeaderPair("SPT", "Sports"), new HeaderPair("SPORT", "Sports"), new HeaderPair("SPORTS", "Sports"), new HeaderPair("NORDIC", "Scandinavia"), new HeaderPair("QC", "Canada"), new HeaderPair("ALB", "Albanian"), new HeaderPair("PER", "Persian"), new HeaderPair("SP", "Spanish"), new HeaderPair("RU", "Russian"), new HeaderPair("GR", "Greek"), new HeaderPair("SE", "Swedish"), new HeaderPair("NO", "Norwegian"), new HeaderPair("DK", "Danish"), new HeaderPair("FI", "Finnish"), new HeaderPair("RO", "Romanian"), new HeaderPair("AL", "Albanian"), new HeaderPair("EX", "Ex-Yugoslavia"), new HeaderPair("IN", "Indian"), new HeaderPair("HI", "Hindi"), new HeaderPair("PK", "Pakistani"), new HeaderPair("KR", "Korean"), new HeaderPair("JP", "Japanese"), new HeaderPair("CN", "Chinese"), new HeaderPair("MULTI", "Multi-language"), new HeaderPair("CA", "Canada"), new HeaderPair("LAT", "Latin America"), new HeaderPair("BR", "Brazil"), new HeaderPair("IR", "Persian"), new HeaderPair("IL", "Hebrew"), new HeaderPair("AF", "Africa")});
    /**
     * Fallback lookup in languageTitle for tokens missing from languageNames.
     */
    private static final CountryTable countries = new CountryTable();
    /**
     * Maps language tokens to two-letter codes; aliases such as SP, SV, QC and PER share the code
     * of their main token.
     */
    private static final Map<String, String> languageFlags = MapsKt.toMap(new HeaderPair[]{new HeaderPair("EN", "GB"), new HeaderPair("UK", "GB"), new HeaderPair("US", "US"), new HeaderPair("NL", "NL"), new HeaderPair("BE", "BE"), new HeaderPair("FR", "FR"), new HeaderPair("DE", "DE"), new HeaderPair("ES", "ES"), new HeaderPair("SP", "ES"), new HeaderPair("IT", "IT"), new HeaderPair("PT", "PT"), new HeaderPair("TR", "TR"), new HeaderPair("PL", "PL"), new HeaderPair("RU", "RU"), new HeaderPair("GR", "GR"), new HeaderPair("SE", "SE"), new HeaderPair("NO", "NO"), new HeaderPair("DK", "DK"), new HeaderPair("FI", "FI"), new HeaderPair("RO", "RO"), new HeaderPair("AL", "AL"), new HeaderPair("ALB", "AL"), new HeaderPair("IN", "IN"), new HeaderPair("HI", "IN"), new HeaderPair("SW", "SE"), new HeaderPair("SV", "SE"), new HeaderPair("PK", "PK"), new HeaderPair("KR", "KR"), new HeaderPair("JP", "JP"), new HeaderPair("CN", "CN"), new HeaderPair("CA", "CA"), new HeaderPair("QC", "CA"), new HeaderPair("BR", "BR"), new HeaderPair("IR", "IR"), new HeaderPair("PER", "IR"), new HeaderPair("IL", "IL"), new HeaderPair("PH", "PH")});
    private static final Map<String, Integer> globes = MapsKt.toMap(new HeaderPair[]{new HeaderPair("SCA", 127757), new HeaderPair("NORDIC", 127757), new HeaderPair("SPT", 9917), new HeaderPair("SPORT", 9917), new HeaderPair("SPORTS", 9917), new HeaderPair("AR", 127757), new HeaderPair("AF", 127757), new HeaderPair("AS", 127759), new HeaderPair("LAT", 127758), new HeaderPair("MULTI", 127760), new HeaderPair("EX", 127760), new HeaderPair("EXYU", 127760)});
    /**
     * Assigned in the static block and read by the group title tie-breaker.
     */
    static final Collator collator;

    /**
     * Folds aliases so EX and XY become EXYU, SP becomes ES, QC becomes CA, ALB becomes AL and PER
     * becomes IR; any other value, null included, comes back unchanged.
     */
    private final String canonicalLang(String id) {
        if (id != null) {
            // The hash cases only narrow the candidates; the equals check decides, so a string
            // with a colliding hash falls through and is returned as is.
            switch (id.hashCode()) {
                case 2227:
                    if (id.equals("EX")) {
                        return "EXYU";
                    }
                    break;
                case 2578:
                    if (id.equals("QC")) {
                        return "CA";
                    }
                    break;
                case 2653:
                    if (id.equals("SP")) {
                        return "ES";
                    }
                    break;
                case 2817:
                    if (id.equals("XY")) {
                        return "EXYU";
                    }
                    break;
                case 64887:
                    if (id.equals("ALB")) {
                        return "AL";
                    }
                    break;
                case 79101:
                    if (id.equals("PER")) {
                        return "IR";
                    }
                    break;
            }
        }
        return id;
    }

    private VodNames() {
    }

    /**
     * Prefixes are tried pipe, then dash, then symbol, and each later one only while no language
     * is known. Pipe and symbol strip their prefix even when the token is rejected, so "|4K| FR -
     * Films" drops 4K, then dash finds FR and the title is "Films".
     */
    public final VodCategory category(String playlistId, String sourceId, VodKind kind, String name) {
        String language;
        // getClass is used as a null check; a null argument throws NullPointerException.
        playlistId.getClass();
        sourceId.getClass();
        kind.getClass();
        name.getClass();
        // NFKC folds compatibility forms such as fullwidth letters to plain ones so the ASCII
        // classes in the patterns can match.
        String normalized = Normalizer.normalize(name, Normalizer.Form.NFKC);
        normalized.getClass();
        String s = StringsKt.trim(normalized).toString();
        Match prefix = SafeRegex.find(pipePrefix, s);
        if (prefix != null) {
            String lang = StringsKt.trim((String) ((MatchGroups) prefix.groups()).get(1)).toString().toUpperCase(Locale.ROOT);
            lang.getClass();
            language = notLanguages.contains(lang) ? null : lang;
            // range().last is the inclusive end index, so +1 starts right after the matched
            // prefix.
            s = s.substring(prefix.range().last + 1);
        } else {
            language = null;
        }
        if (language == null) {
            Match prefix2 = SafeRegex.find(dashPrefix, s);
            if (prefix2 != null) {
                String lang2 = ((String) ((MatchGroups) prefix2.groups()).get(1)).toUpperCase(Locale.ROOT);
                lang2.getClass();
                if (!notLanguages.contains(lang2)) {
                    language = lang2;
                    // Unlike the other two prefixes, a rejected dash token leaves the string
                    // untouched.
                    s = s.substring(prefix2.range().last + 1);
                }
            }
        }
        if (language == null) {
            Match prefix3 = SafeRegex.find(symbolPrefix, s);
            if (prefix3 != null) {
                String lang3 = StringsKt.trim((String) ((MatchGroups) prefix3.groups()).get(1)).toString().toUpperCase(Locale.ROOT);
                lang3.getClass();
                String lang4 = StringsKt.removeChars(lang3, ' ');
                language = notLanguages.contains(lang4) ? null : lang4;
                s = s.substring(prefix3.range().last + 1);
            }
        }
        String replace = spaces.replace(s, " ");
        String title = StringsKt.trim(replace).toString();
        // If stripping left nothing, the trimmed original name is the title.
        if (title.length() == 0) {
            title = StringsKt.trim(name).toString();
        }
        // Classification runs on the raw name, not the stripped title; a null result becomes
        // GENERAL.
        ContentType type = Classifier.INSTANCE.classify(name);
        // The language is folded through canonicalLang only here, after detection.
        return new VodCategory(playlistId, sourceId, kind, name, title, canonicalLang(language), type == null ? ContentType.GENERAL : type);
    }

    /**
     * Returns the text after an SxxEyy marker and a dash, e.g. "Show S01E02 - Pilot" gives
     * "Pilot"; (?i) also accepts "s1e2". Without a marker the whole raw string is used.
     */
    public final String episodeTitle(String raw) {
        raw.getClass();
        Matcher matched = Pattern.compile("(?i)S\\d{1,3}\\s*E\\d{1,4}\\s*-\\s*(.+)$").matcher(raw);
        matched.getClass();
        // The search starts at index 0 but is not anchored there; only $ pins the captured rest to
        // the end.
        Match match = MatcherUtils.findAt(matched, 0, raw);
        String title = match != null ? (String) ((MatchGroups) match.groups()).get(1) : null;
        if (title == null) {
            title = raw;
        }
        String trimmed = StringsKt.trim(title).toString();
        // A blank capture falls back to the trimmed raw string.
        return trimmed.length() == 0 ? StringsKt.trim(raw).toString() : trimmed;
    }

    /**
     * Buckets by display title, not by code, so codes sharing a name merge, and null and "-" both
     * land in International. LinkedHashMap keeps first-seen order, which the final stable sort
     * keeps among equal titles.
     */
    public final List<VodGroup> groups(List<VodCategory> categories) {
        categories.getClass();
        Map<String, List<VodCategory>> byTitle = new LinkedHashMap<>();
        Iterator<VodCategory> iterator = categories.iterator();
        while (iterator.hasNext()) {
            VodCategory category = iterator.next();
            String languageTitle = INSTANCE.languageTitle(category.getLang());
            List<VodCategory> members = byTitle.get(languageTitle);
            if (members == null) {
                members = new ArrayList<>();
                byTitle.put(languageTitle, members);
            }
            members.add(category);
        }
        Collection<VodGroup> result = new ArrayList<>(byTitle.size());
        for (Map.Entry<String, List<VodCategory>> entry : byTitle.entrySet()) {
            List<VodCategory> members = entry.getValue();
            // Each list got at least one add when created, so first never sees an empty list; the
            // group key is that member's language, with null stored as "-".
            String lang = ((VodCategory) CollectionUtils.first(members)).getLang();
            // Members inside a group are ordered by name, ignoring case.
            result.add(new VodGroup(lang == null ? "-" : lang, entry.getKey(), CollectionUtils.sortedWith(members, new VodNames$groups$lambda$1$$inlined$sortedBy$1<>())));
        }
        // Groups without a language go last, the rest by title
        return CollectionUtils.sortedWith(result, new VodNames$groups$$inlined$thenComparator$1<>(new VodNames$groups$$inlined$compareBy$1<>()));
    }

    /**
     * Unlike category, dash is tried before pipe, a quality tag is removed between them and the
     * symbol check, and the language is returned as found, without canonicalLang.
     */
    public final ItemName item(String raw) {
        raw.getClass();
        String normalized = Normalizer.normalize(raw, Normalizer.Form.NFKC);
        normalized.getClass();
        String s = StringsKt.trim(normalized).toString();
        Integer releaseYear = null;
        String language = null;
        Match prefix = SafeRegex.find(dashPrefix, s);
        if (prefix != null) {
            String lang = ((String) ((MatchGroups) prefix.groups()).get(1)).toUpperCase(Locale.ROOT);
            lang.getClass();
            if (!notLanguages.contains(lang)) {
                language = lang;
                s = s.substring(prefix.range().last + 1);
            }
        }
        if (language == null) {
            Match pipeMatch = SafeRegex.find(pipePrefix, s);
            if (pipeMatch != null) {
                String pipeLang = StringsKt.trim((String) ((MatchGroups) pipeMatch.groups()).get(1)).toString().toUpperCase(Locale.ROOT);
                pipeLang.getClass();
                language = notLanguages.contains(pipeLang) ? null : pipeLang;
                s = s.substring(pipeMatch.range().last + 1);
            }
        }
        // 66 = CASE_INSENSITIVE | UNICODE_CASE
        Matcher matched = Pattern.compile("^\\s*(?:4K|UHD|FHD|HD)\\s+-\\s+", 66).matcher(s);
        matched.getClass();
        // The quality tag is removed whether or not a language was found: "EN - HD - Title" takes
        // EN from the dash prefix, then drops "HD - ", leaving "Title".
        Match match = MatcherUtils.findAt(matched, 0, s);
        if (match != null) {
            s = s.substring(match.range().last + 1);
        }
        if (language == null) {
            Match symbolMatch = SafeRegex.find(symbolPrefix, s);
            if (symbolMatch != null) {
                String symbolLang = StringsKt.trim((String) ((MatchGroups) symbolMatch.groups()).get(1)).toString().toUpperCase(Locale.ROOT);
                symbolLang.getClass();
                String compact = StringsKt.removeChars(symbolLang, ' ');
                if (!notLanguages.contains(compact)) {
                    language = compact;
                }
                // The symbol prefix is stripped even when its token is rejected.
                s = s.substring(symbolMatch.range().last + 1);
            }
        }
        // A trailing " - 2019" wins; bracketed years are searched only when it is absent.
        Match yearMatch = SafeRegex.find(trailingYear, s);
        if (yearMatch != null) {
            // The group is exactly four digits, so parseInt cannot overflow.
            releaseYear = Integer.valueOf(Integer.parseInt((String) ((MatchGroups) yearMatch.groups()).get(1)));
            s = StringsKt.removeRange(s, yearMatch.range()).toString();
        }
        // Only the last bracketed year is used and removed: "Title (1984) (2020)" gives 2020 and
        // keeps "Title (1984)".
        if (releaseYear == null) {
            MatchSequence matches = SafeRegex.findAll(year, s);
            SequenceIterator it = new SequenceIterator(matches);
            Object last = null;
            if (it.hasNext()) {
                last = it.next();
                while (it.hasNext()) {
                    last = it.next();
                }
            }
            Match lastYear = (Match) last;
            if (lastYear != null) {
                releaseYear = Integer.valueOf(Integer.parseInt((String) ((MatchGroups) lastYear.groups()).get(1)));
                s = StringsKt.removeRange(s, lastYear.range()).toString();
            }
        }
        // The trailing tag is removed in every case but only fills the language if none was found
        // earlier. "EN - The Matrix (1999) [HD]" keeps EN and year 1999, drops " [HD]", and ends
        // as "The Matrix".
        Match trailing = SafeRegex.find(trailingLang, s);
        if (trailing != null) {
            if (language == null) {
                language = (String) ((MatchGroups) trailing.groups()).get(1);
            }
            s = StringsKt.removeRange(s, trailing.range()).toString();
        }
        // Square-bracketed segments go first, then whitespace is collapsed and trimmed, then
        // dashes, pipes, colons and spaces at either end, so "Title - " ends as "Title".
        String title = StringsKt.trimChars(StringsKt.trim(spaces.replace(brackets.replace(s, ""), " ")).toString(), '-', '|', ':', ' ');
        // If cleanup empties the title, the trimmed raw string is used.
        if (title.length() == 0) {
            title = StringsKt.trim(raw).toString();
        }
        return new ItemName(title, releaseYear, language);
    }

    public final String languageTitle(String id) {
        String normalized;
        // No language and the "-" key that groups stores for null both map to International.
        if (id == null || id.equals("-")) {
            return "International";
        }
        // Upper-casing lets "nl" find "Dutch".
        String token = id.toUpperCase(Locale.ROOT);
        token.getClass();
        String it = languageNames.get(token);
        if (it != null) {
            return it;
        }
        Country country = countries.fromCode(token);
        if (country != null) {
            normalized = country.getName();
        } else {
            normalized = null;
        }
        // Unknown tokens fall back to their upper-cased form, e.g. "zz" gives "ZZ".
        return normalized == null ? token : normalized;
    }

    static {
        // Uses the default locale at class load time.
        Collator instance = Collator.getInstance();
        instance.getClass();
        collator = instance;
    }

    /**
     * Result of item: title is required, while year and language may be null; equality and hashing
     * cover all three fields.
     */
    public static final class ItemName {
        private final String title;
        private final Integer year;
        private final String lang;

        public ItemName(String title, Integer year, String lang) {
            title.getClass();
            this.title = title;
            this.year = year;
            this.lang = lang;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ItemName)) {
                return false;
            }
            ItemName other = (ItemName) o;
            if (!Intrinsics.areEqual(this.title, other.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.year, other.year)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.lang, other.lang)) {
                return false;
            }
            return true;
        }

        public final String getLang() {
            return this.lang;
        }

        public final String getTitle() {
            return this.title;
        }

        public final Integer getYear() {
            return this.year;
        }

        @Override
        public int hashCode() {
            int result = this.title.hashCode();
            // Standard 31-multiplier combination in which a null year or language contributes 0.
            return (((result * 31) + (this.year == null ? 0 : this.year.hashCode())) * 31) + (this.lang != null ? this.lang.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "ItemName(title=" + this.title + ", year=" + this.year + ", lang=" + this.lang + ")";
        }
    }
}
