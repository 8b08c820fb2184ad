/*
 * Holds a fixed catalogue of content languages, built once in the static initializer. A country
 * table becomes the ordered list and a key index, and an alias table plus a shared Ex-Yugoslav
 * code set become the provider-code map. Each static query starts from a set of preference keys
 * and drops keys missing from the index through valid. It then tests countries, provider codes or
 * channel names against the keys that remain. None of the shown methods changes the tables after
 * class initialisation, so the queries can run in any order.
 */
package com.selnovan.engine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import unnamed.ArrayHelpers;
import unnamed.CollectionAppender;
import unnamed.CollectionSizes;
import unnamed.CollectionUtils;
import unnamed.EmptySetObject;
import unnamed.HeaderPair;
import unnamed.ListUtils;
import unnamed.MapHelpers;
import unnamed.TextHelpers;

/**
 * The known content languages: each key with its label and the countries it
 * covers, plus the provider codes that also stand for a language.
 *
 * <p>A label and countries hang off each key in one table.
 */
public final class ContentLanguages {

    /**
     * The single instance, since the constructor is private. Some static methods call valid
     * through it, which behaves the same as a direct static call.
     */
    public static final ContentLanguages INSTANCE = new ContentLanguages();

    /**
     * Languages in the order of the table below. Both labels and getAll keep this order.
     */
    private static final List<ContentLanguage> all;

    /**
     * Index from key to language, filled from all in the same order. Both valid and countriesOf
     * depend on it, so a language missing here counts as unknown everywhere.
     */
    private static final Map<String, ContentLanguage> byKey;

    /**
     * Per key, the provider's language codes that also select that language,
     * on top of the language's own countries.
     */
    private static final Map<String, Set<String>> providerCodes;

    static {
        // Key and comma-separated country codes, in table order.
        HeaderPair[] langTable = new HeaderPair[] {
                new HeaderPair("albanian", "AL,XK"),
                new HeaderPair("arabic", "SA,EG,AE,MA,DZ,LB"),
                new HeaderPair("armenian", "AM"),
                new HeaderPair("azerbaijani", "AZ"),
                new HeaderPair("bengali", "BD"),
                new HeaderPair("bosnian", "BA"),
                new HeaderPair("bulgarian", "BG"),
                new HeaderPair("catalan", "ES"),
                new HeaderPair("chinese", "CN,TW,HK"),
                new HeaderPair("croatian", "HR"),
                new HeaderPair("czech", "CZ"),
                new HeaderPair("danish", "DK"),
                new HeaderPair("dutch", "NL,BE"),
                new HeaderPair("english", "US,GB,CA,AU,IE"),
                new HeaderPair("estonian", "EE"),
                new HeaderPair("finnish", "FI"),
                new HeaderPair("french", "FR,BE,CA,CH"),
                new HeaderPair("georgian", "GE"),
                new HeaderPair("german", "DE,AT,CH"),
                new HeaderPair("greek", "GR,CY"),
                new HeaderPair("hebrew", "IL"),
                new HeaderPair("hindi", "IN"),
                new HeaderPair("hungarian", "HU"),
                new HeaderPair("indonesian", "ID"),
                new HeaderPair("italian", "IT"),
                new HeaderPair("japanese", "JP"),
                new HeaderPair("korean", "KR"),
                new HeaderPair("latvian", "LV"),
                new HeaderPair("lithuanian", "LT"),
                new HeaderPair("macedonian", "MK"),
                new HeaderPair("norwegian", "NO"),
                new HeaderPair("persian", "IR"),
                new HeaderPair("polish", "PL"),
                new HeaderPair("portuguese", "PT,BR"),
                new HeaderPair("romanian", "RO"),
                new HeaderPair("russian", "RU,BY,KZ"),
                new HeaderPair("serbian", "RS,ME"),
                new HeaderPair("slovak", "SK"),
                new HeaderPair("slovenian", "SI"),
                new HeaderPair("spanish", "ES,MX,AR,CO,CL"),
                new HeaderPair("swedish", "SE"),
                new HeaderPair("thai", "TH"),
                new HeaderPair("turkish", "TR"),
                new HeaderPair("ukrainian", "UA"),
                new HeaderPair("urdu", "PK"),
                new HeaderPair("vietnamese", "VN")
        };
        Iterable rows = ListUtils.listOf(langTable);
        // Each row becomes one ContentLanguage, in table order. The size helper only sets the
        // list's starting capacity.
        ArrayList<ContentLanguage> languages = new ArrayList<>(CollectionSizes.sizeOrDefault(rows, 10));
        for (Object o : rows) {
            HeaderPair row = (HeaderPair) o;
            String key = (String) row.first;
            String countries = (String) row.second;
            // The label is the key with its first letter upper-cased.
            String label;
            // For example, the key "english" gives the label "English". An empty key keeps an
            // empty label, so charAt(0) is never reached for it.
            if (key.length() > 0) {
                label = String.valueOf(key.charAt(0)).toUpperCase(Locale.ROOT) + key.substring(1);
            } else {
                label = key;
            }
            // Country codes are split on commas, so "AL,XK" yields AL and XK. The table holds them
            // upper-case with no spaces, the same form the match methods normalise their input to.
            // Some codes belong to two languages, such as ES (catalan, spanish) and BE (dutch,
            // french).
            List countryList = TextHelpers.split(countries, new char[]{','});
            languages.add(new ContentLanguage(key, label, countryList));
        }
        all = languages;

        int capacity = MapHelpers.capacityFor(CollectionSizes.sizeOrDefault(all, 10));
        // Capacity is raised to at least 16, which only affects sizing. A repeated key would leave
        // only the later row in the index while both rows stay in all, so keys in the table must
        // stay distinct.
        Map<String, ContentLanguage> keyed = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (ContentLanguage l : all) {
            keyed.put(l.getKey(), l);
        }
        byKey = keyed;

        // Extra provider codes per language, written upper-case so they compare with normalised
        // input. Languages missing from this table get no extra codes.
        HeaderPair[] aliases = new HeaderPair[] {
                new HeaderPair("english", ArrayHelpers.toSet(new String[]{"UK", "EN", "ENG", "USA"})),
                new HeaderPair("arabic", ArrayHelpers.toSet(new String[]{"AR", "ARA", "ARAB"})),
                new HeaderPair("spanish", ArrayHelpers.toSet(new String[]{"SP", "ESP", "LAT"})),
                new HeaderPair("chinese", ArrayHelpers.toSet(new String[]{"ZH", "CHI"})),
                new HeaderPair("persian", ArrayHelpers.toSet(new String[]{"PER", "FA"})),
                new HeaderPair("albanian", ArrayHelpers.toSet(new String[]{"ALB", "SQ"})),
                new HeaderPair("dutch", ArrayHelpers.toSet(new String[]{"NL", "NLD"})),
                new HeaderPair("portuguese", ArrayHelpers.toSet(new String[]{"PT", "PO"}))
        };
        Map aliasMap = MapHelpers.mapOfPairs(aliases);
        // Each of these five languages gets the same four codes, so asking for any one of them
        // matches EXYU, EX, XY or BALKAN.
        Iterable exYugoslav = ListUtils.listOf(new String[]{"serbian", "croatian", "bosnian", "macedonian", "slovenian"});
        int exYugoslavCapacity = MapHelpers.capacityFor(CollectionSizes.sizeOrDefault(exYugoslav, 10));
        Map exYugoslavMap = new LinkedHashMap<>(exYugoslavCapacity >= 16 ? exYugoslavCapacity : 16);
        for (Object k : exYugoslav) {
            exYugoslavMap.put(k, ArrayHelpers.toSet(new String[]{"EXYU", "EX", "XY", "BALKAN"}));
        }
        // The alias keys and the Ex-Yugoslav keys do not overlap, so the merge has no clashing
        // entries to settle.
        providerCodes = MapHelpers.merge(aliasMap, exYugoslavMap);
    }

    private ContentLanguages() {}

    /**
     * The asked languages that are known, as a set. Unknown ones are dropped.
     */
    public static Set<String> valid(Set<String> preferences) {
        // Preferences must not be null. Membership is an exact, case-sensitive test against the
        // lower-case keys, so "English" is dropped just like an unknown key.
        Collection acc = new ArrayList();
        Iterator it = preferences.iterator();
        while (it.hasNext()) {
            Object e = it.next();
            String key = (String) e;
            if (byKey.containsKey(key)) acc.add(e);
        }
        return CollectionUtils.toSet(acc);
    }

    /** The labels of the asked languages, in table order. */
    public static List<String> labels(Set<String> preferences) {
        ArrayList<ContentLanguage> matching = new ArrayList<>();
        // Walking the table rather than the preferences fixes the order. For example, {"spanish",
        // "arabic"} gives ["Arabic", "Spanish"], and unknown keys never match.
        for (ContentLanguage l : ContentLanguages.all) {
            if (preferences.contains(l.getKey())) {
                matching.add(l);
            }
        }
        ArrayList<String> result = new ArrayList<>(CollectionSizes.sizeOrDefault(matching, 10));
        for (ContentLanguage l : matching) {
            result.add(l.getLabel());
        }
        return result;
    }

    /**
     * The union of the asked languages' regions.
     */
    public static Set<String> countriesOf(Set<String> preferences) {
        Collection acc = new ArrayList();
        // Filtering through valid first means every key has an entry in byKey, so the throwing
        // lookup below is not expected to fail.
        Iterator<String> it = INSTANCE.valid(preferences).iterator();
        while (it.hasNext()) {
            String key = it.next();
            Iterable src = ((ContentLanguage) MapHelpers.valueOrThrow(key, ContentLanguages.byKey)).getCountries();
            // Shared codes collapse once gathered into the set. For example, asking for catalan
            // and spanish yields ES only once.
            CollectionAppender.addAll(src, acc);
        }
        return CollectionUtils.toSet(acc);
    }

    /** Whether the country prefix is one of the asked languages' regions. */
    public static boolean matchesCountry(Set<String> preferences, String prefix) {
        // A null prefix gives false. Otherwise the prefix is trimmed and upper-cased, so " be "
        // matches when dutch or french is asked.
        return prefix != null
                && countriesOf(preferences).contains(TextHelpers.trim(prefix).toString().toUpperCase(Locale.ROOT));
    }

    /**
     * Whether a code, trimmed and upper-cased, is one of the asked languages'
     * regions or a provider code that one of the asked languages owns.
     */
    public static boolean matchesCode(Set<String> preferences, String code) {
        if (code == null) return false;
        // Uses the same normalisation as matchesCountry, so " eng " becomes "ENG".
        String bare = TextHelpers.trim(code).toString().toUpperCase(Locale.ROOT);
        Set<String> asked = INSTANCE.valid(preferences);
        // Countries are tried before provider codes, so "NL" with dutch asked is already true
        // here.
        if (countriesOf(asked).contains(bare)) return true;
        for (String k : asked) {
            // "UK" is not a country in the table, which lists GB, so with english asked it matches
            // only through this loop.
            Set codes = providerCodes.get(k);
            // Languages with no provider codes use an empty set, so the loop moves on instead of
            // failing.
            if (codes == null) codes = EmptySetObject.INSTANCE;
            if (codes.contains(bare)) return true;
        }
        return false;
    }

    /**
     * Whether a channel name contains one of the asked languages' keys, or,
     * when an Ex-Yugoslav language is asked, `yugoslav` or `balkan`.
     */
    public static boolean matchesName(Set<String> preferences, String name) {
        // The name must not be null. It is lower-cased so it can be searched for the lower-case
        // keys; for example, "ENGLISH HD" contains "english".
        final String n = name.toLowerCase(Locale.ROOT);
        Set<String> asked = INSTANCE.valid(preferences);
        for (String k : asked) {
            if (TextHelpers.contains(n, k, false)) return true;
        }
        // Reached only when no asked key appears in the name. The first asked Ex-Yugoslav language
        // decides the result, and since the test is the same for all five, returning there loses
        // nothing. For example, serbian asked with "Balkan Hits" gives true.
        for (String k : asked) {
            if (ArrayHelpers.toSet(new String[]{"serbian", "croatian", "bosnian", "macedonian", "slovenian"}).contains(k)) {
                return TextHelpers.contains(n, "yugoslav", false)
                        || TextHelpers.contains(n, "balkan", false);
            }
        }
        return false;
    }

    /**
     * Returns the shared static list itself, so any change a caller makes shows up in every later
     * query.
     */
    public final List<ContentLanguage> getAll() { return all; }
}
