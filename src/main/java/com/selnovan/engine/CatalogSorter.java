/*
 * Classifies a raw catalog: each category and each channel gets a cleaned display title, a
 * country, a content type and a quality, and the results come back as a SortedCatalog. sort first
 * counts channels per provider and category, then learns prefix meanings from category names, then
 * sorts categories. Only after that are channels sorted, because they look up their category to
 * inherit type, country and quality when their own clues fail. A NameCleaner built on the same
 * CountryTable splits each name into prefix, display text, quality and tags.
 */
package com.selnovan.engine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.EmptyList;
import kotlin.collections.Grouping;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

import unnamed.Arrays2;
import unnamed.Counter;
import unnamed.CollectionSizes;
import unnamed.CollectionUtils;
import unnamed.CoroutineBuilders;
import unnamed.HeaderPair;
import unnamed.LangUtils;
import unnamed.MappedMarker;
import unnamed.MutableEntryMarker;
import unnamed.StringsKt;

/**
 * Turns a RawCatalog into a SortedCatalog.
 *
 * Order matters: categories are sorted first, because every channel
 * inherits from its category when its own clue is too weak.
 */
public final class CatalogSorter {

    private final CountryTable countries;

    private final NameCleaner cleaner;

    public CatalogSorter() {
        this(new CountryTable());
    }

    public CatalogSorter(CountryTable countries) {
        this.countries = countries;

        this.cleaner = new NameCleaner(countries);
    }

    /**
     * Called with the prefix-derived country first and the name-derived one second. The second
     * wins when the first is null, or when both exist, their codes differ and either one is a
     * region; otherwise the first is kept. So a region prefix loses to a specific country found in
     * the name, while two different specific countries keep the prefix's.
     */
    private final Country betterCountry(Country fromCategory, Country fromName) {
        if (fromCategory == null) {
            return fromName;
        }
        if (fromName != null && !LangUtils.areEqual(fromCategory.getCode(), fromName.getCode()) && (fromCategory.isRegion() || fromName.isRegion())) {
            return fromName;
        }
        return fromCategory;
    }

    private final Country knownCountryOfPrefix(String prefix) {
        if (prefix == null) {
            return null;
        }
        Country country = this.countries.fromCode(prefix);
        // A code lookup comes first. Only prefixes longer than five characters get a second try as
        // a country name, so a short prefix missing from the code table yields null.
        return country == null ? prefix.length() > 5 ? this.countries.fromName(Classifier.INSTANCE.upperTokens(prefix)) : null : country;
    }

    private final Country prefixCountry(String prefix, Map<String, Country> providerMeanings) {
        Country country;
        // A meaning learned from the catalog's categories overrides the table, so a remapped
        // prefix no longer resolves to its literal country.
        return (prefix == null || (country = providerMeanings.get(prefix)) == null) ? knownCountryOfPrefix(prefix) : country;
    }

    /**
     * Learns what a provider means by a short prefix: when the names under a
     * country-code prefix clearly point to one other country (or, for a known
     * hint, to a region), the prefix is taken to mean that instead.
     */
    private final Map<String, Country> providerPrefixMeanings(List<Category> categories) {
        // Display names of every category, grouped by cleaned prefix. Prefixes shorter than two or
        // longer than five characters are left out, and duplicate names each count.
        Map<String, List<String>> meanings = new HashMap<>();
        for (Category category : categories) {
            CleanName cleaned = this.cleaner.clean(category.getName());
            String it = cleaned.getPrefix();
            if (it == null) {
                continue;
            }
            int prefixLength = it.length();
            if (2 <= prefixLength && prefixLength < 6) {
                List<String> names = meanings.get(it);
                if (names == null) {
                    names = new ArrayList<>();
                    meanings.put(it, names);
                }
                names.add(cleaned.getDisplay());
            }
        }
        Map<String, String> hint = Collections.singletonMap("AF", "AFR");
        Map<String, Country> confident = new HashMap<>();
        outer:
        for (Map.Entry<String, List<String>> entry : meanings.entrySet()) {
            String code = entry.getKey();
            List<String> names = entry.getValue();
            Country country = this.countries.fromCode(code);
            // Only prefixes that are themselves a non-region country code and carry at least five
            // names are judged, so a single odd category cannot remap a code.
            if (country == null || country.isRegion() || names.size() < 5) {
                continue;
            }
            ArrayList<Country> resolved = new ArrayList<>();
            for (String name : names) {
                Country found = this.countries.fromName(Classifier.INSTANCE.upperTokens(name));
                if (found != null) {
                    resolved.add(found);
                }
            }
            Collection<String> resolvedCodes = new ArrayList<>(CollectionSizes.collectionSizeOrDefault(resolved, 10));
            int size = resolved.size();
            int i = 0;
            while (i < size) {
                Country found = resolved.get(i);
                i++;
                resolvedCodes.add(found.getCode());
            }
            Set<String> codeSet = CollectionUtils.toSet(resolvedCodes);
            // If no name resolves, or any name resolves to the prefix's own code, the prefix keeps
            // its literal meaning.
            if (!codeSet.isEmpty() && !codeSet.contains(country.getCode())) {
                // A resolved country that shares the prefix country's name also cancels remapping
                // for this prefix.
                for (String other : codeSet) {
                    Country otherCountry = this.countries.fromCode(other);
                    if (LangUtils.areEqual(otherCountry != null ? otherCountry.getName() : null, country.getName())) {
                        continue outer;
                    }
                }
                // Three or more distinct countries make the prefix an umbrella. It is then
                // remapped only through the hint table, which holds just AF, to whatever the
                // hinted code looks up to. Exactly two distinct countries leave the prefix
                // unmapped.
                if (codeSet.size() >= 3) {
                    String hinted = hint.get(code);
                    if (hinted != null) {
                        Country hintedCountry = this.countries.fromCode(hinted);
                        if (hintedCountry != null) {
                            confident.put(code, hintedCountry);
                        }
                    }
                    continue;
                }
                // For example, six categories under one prefix that all resolve to a single other
                // non-region country map the prefix to that country.
                if (codeSet.size() == 1) {
                    Country only = this.countries.fromCode((String) CollectionUtils.first(codeSet));
                    if (only != null && !only.isRegion()) {
                        confident.put(code, only);
                    }
                }
            }
        }
        return confident;
    }

    private final String qualityLabel(Quality quality) {
        switch (quality) {
            case UHD:
                // UHD is shown as 4K; every other quality uses its constant name.
                return "4K";
            default:
                return quality.name();
        }
    }

    private final Country unknownCountryOfPrefix(String prefix) {
        // This is the last-resort country for a prefix nothing else explains. The prefix must not
        // be flagged by PrefixLabels.isNotAPlace, must be two to five characters long and must
        // contain only ASCII capitals A to Z, as in ABC; a Country is then built from the prefix
        // itself. ab, A or AB1 give null.
        if (prefix != null && !PrefixLabels.INSTANCE.isNotAPlace(prefix)) {
            int length = prefix.length();
            if (2 <= length && length < 6) {
                for (int i = 0; i < prefix.length(); i++) {
                    char it = prefix.charAt(i);
                    if (65 > it || it >= 91) {
                        return null;
                    }
                }
                return new Country(prefix, prefix, null, false, false);
            }
        }
        return null;
    }

    /**
     * @param progress  biar UI "memproses X dari Y" tanpa pekerjaan tambahan
     *                  — dipanggil lewat hitungan channel, bukan waktu.
     */
    public final SortedCatalog sort(RawCatalog raw, Function2<? super Integer, ? super Integer, ?> progress) {
        List<RawChannel> channels = raw.getChannels();
        Grouping channelCountByBucket = new Grouping() {
            @Override
            public Object keyOf(Object o) {
                RawChannel rawChannel = (RawChannel) o;
                return new HeaderPair(rawChannel.getProviderId(), rawChannel.getCategoryId());
            }

            @Override
            public Iterator<RawChannel> sourceIterator() {
                return channels.iterator();
            }
        };

        // Step one counts channels per (provider, category id) pair, keeping first-seen key order;
        // a Counter is created the first time a key appears.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator iterator = channelCountByBucket.sourceIterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            Object k = channelCountByBucket.keyOf(next);
            Object counter = linkedHashMap.get(k);
            if (counter == null && !linkedHashMap.containsKey(k)) {
                counter = new Counter();
            }
            Counter counter2 = (Counter) counter;
            counter2.count++;
            linkedHashMap.put(k, counter2);
        }
        for (Object e : linkedHashMap.entrySet()) {
            Map.Entry entry = (Map.Entry) e;
            if ((entry instanceof MappedMarker) && !(entry instanceof MutableEntryMarker)) {
                CoroutineBuilders.throwCce(entry, "kotlin.collections.MutableMap.MutableEntry");
                throw null;
            }
            // Counters are replaced by their Integer counts in place, so channelsPerBucket maps
            // each pair to a plain number.
            entry.setValue(Integer.valueOf(((Counter) entry.getValue()).count));
        }
        Map channelsPerBucket = CoroutineBuilders.toMap(linkedHashMap);

        // Prefix meanings are learned from all categories before any category is sorted, because
        // the category loop below already depends on them.
        Map<String, Country> providerMeanings = providerPrefixMeanings(raw.getCategories());

        Iterable categories = raw.getCategories();
        ArrayList<SortedCategory> sortedCategories = new ArrayList<>(CollectionSizes.collectionSizeOrDefault(categories, 10));
        for (Category category : (Iterable<Category>) categories) {
            CleanName cleaned = this.cleaner.clean(category.getName());
            Country country = this.countries.fromName(Classifier.INSTANCE.upperTokens(category.getName()));
            Country ownCountry = prefixCountry(cleaned.getPrefix(), providerMeanings);
            String str = cleaned.getDisplay();
            // When cleaning leaves nothing, the raw category name becomes the title.
            if (str.length() == 0) {
                str = category.getName();
            }
            String providerId = category.getProviderId();
            String id = category.getId();
            String rawName = category.getName();
            Quality quality = cleaned.getQuality();
            String label = quality != null ? qualityLabel(quality) : null;
            // The label text is the quality label, if any, followed by the tags, joined by single
            // spaces; a UHD category with the one tag HEVC gives 4K HEVC.
            String str2 = CollectionUtils.joinToString(CollectionUtils.plus(label != null ? Arrays2.singletonList(label) : EmptyList.INSTANCE, (Iterable) cleaned.getTags()), " ", null, null, null, 62);

            // The country is chosen between prefix and name through betterCountry, then falls back
            // to a country made from an unknown capitalised prefix, else stays null.
            Country country2 = betterCountry(ownCountry, country);
            if (country2 == null) {
                country2 = unknownCountryOfPrefix(cleaned.getPrefix());
            }

            // The type comes from the cleaned title, then from the prefix's label, and otherwise
            // is GENERAL.
            ContentType type = Classifier.INSTANCE.classify(str);
            if (type == null) {
                ContentType contentType = PrefixLabels.INSTANCE.typeOf(cleaned.getPrefix());
                type = contentType != null ? contentType : ContentType.GENERAL;
            }

            Quality quality2 = cleaned.getQuality();
            Set<String> tags = cleaned.getTags();
            Integer count = (Integer) channelsPerBucket.get(new HeaderPair(category.getProviderId(), category.getId()));
            int countNonNull = count != null ? count.intValue() : 0;
            sortedCategories.add(new SortedCategory(providerId, id, rawName, str, str2, country2, type, quality2, tags, countNonNull));
        }
        int capacity = MapsKt.mapCapacity(CollectionSizes.collectionSizeOrDefault(sortedCategories, 10));
        // This map looks up categories by (provider, category id). If two categories share a pair,
        // the later one wins here, although both stay in the returned list.
        LinkedHashMap cats = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (SortedCategory cat : sortedCategories) {
            cats.put(new HeaderPair(cat.getProviderId(), cat.getId()), cat);
        }

        int total = raw.getChannels().size();
        Iterable rawChannels = raw.getChannels();
        ArrayList<SortedChannel> sortedChannels = new ArrayList<>(CollectionSizes.collectionSizeOrDefault(rawChannels, 10));
        int index = 0;
        for (RawChannel ch : (Iterable<RawChannel>) rawChannels) {
            index++;
            // index counts from 1, so progress fires after every 1500th channel: 4000 channels
            // report 1500 and 3000, and then the final call reports 4000 of 4000.
            if (progress != null && index % 1500 == 0) {
                progress.invoke(Integer.valueOf(index), Integer.valueOf(total));
            }

            CleanName cleaned2 = this.cleaner.clean(ch.getName());
            SortedCategory cat = (SortedCategory) cats.get(new HeaderPair(ch.getProviderId(), ch.getCategoryId()));

            String display = cleaned2.getDisplay();
            if (display.length() == 0) {
                display = ch.getName();
            }
            String channelTitle = display;

            boolean textBasedEvent = Classifier.INSTANCE.looksLikeEvent(ch.getName());

            ContentType prefixBasedType = PrefixLabels.INSTANCE.typeOf(cleaned2.getPrefix());
            // Type priority: a channel that is adult or sits in an ADULT category is ADULT.
            // Otherwise an event-looking raw name gives EVENT, then the prefix label applies, then
            // the category's non-GENERAL type, and finally the classified title or GENERAL.
            if (!ch.isAdult() && (cat != null ? cat.getType() : null) != ContentType.ADULT) {
                if (textBasedEvent) {
                    prefixBasedType = ContentType.EVENT;
                } else if (prefixBasedType == null) {
                    if (cat != null && cat.getType() != ContentType.GENERAL) {
                        // In a category whose raw name contains 24/7, the channel's classified
                        // title is preferred and the category type is only the fallback.
                        if (StringsKt.contains(cat.getRawName(), "24/7", false)) {
                            ContentType classified = Classifier.INSTANCE.classify(channelTitle);
                            prefixBasedType = classified != null ? classified : cat.getType();
                        } else {
                            prefixBasedType = cat.getType();
                        }
                    } else {
                        ContentType classified = Classifier.INSTANCE.classify(channelTitle);
                        prefixBasedType = classified != null ? classified : ContentType.GENERAL;
                    }
                }
            } else {
                prefixBasedType = ContentType.ADULT;
            }

            // Country priority is the learned or known prefix country, then the category's
            // country, then an unknown-prefix country. A region prefix gives way when the category
            // has a non-region country, so the channel takes the category's specific country.
            Country sharedCountry = prefixCountry(cleaned2.getPrefix(), providerMeanings);
            if (sharedCountry == null) {
                if (cat != null) {
                    sharedCountry = cat.getCountry();
                    if (sharedCountry == null) {
                        sharedCountry = unknownCountryOfPrefix(cleaned2.getPrefix());
                    }
                } else {
                    sharedCountry = unknownCountryOfPrefix(cleaned2.getPrefix());
                }
            } else if (sharedCountry.isRegion() && (cat != null ? cat.getCountry() : null) != null && !cat.getCountry().isRegion()) {
                sharedCountry = cat.getCountry();
            }

            String providerId = ch.getProviderId();
            String streamId = ch.getStreamId();
            String rawName = ch.getName();
            Quality quality = cleaned2.getQuality();
            // A channel without its own quality inherits its category's.
            quality = quality != null ? quality : cat != null ? cat.getQuality() : null;
            Set<String> tags = cleaned2.getTags();
            boolean placeholder = Classifier.INSTANCE.isPlaceholder(ch.getName(), cleaned2.getPrefix());
            String pre = cat != null ? cat.getName() : null;
            // A missing category leaves the category name empty, and each channel starts with an
            // empty list as its last argument.
            sortedChannels.add(new SortedChannel(providerId, streamId, rawName, channelTitle, sharedCountry, quality, prefixBasedType, tags, textBasedEvent, placeholder, ch.getCategoryId(), pre == null ? "" : pre, ch.getIconUrl(), ch.getEpgId(), ch.getNumber(), ch.isAdult(), ch.getHasArchive(), ch.getDirectUrl(), Collections.emptyList()));
        }

        if (progress != null) {
            // The closing call reports total of total even when total is 0 or not a multiple of
            // 1500.
            progress.invoke(Integer.valueOf(total), Integer.valueOf(total));
        }
        return new SortedCatalog(sortedCategories, sortedChannels);
    }

    public /* synthetic */ CatalogSorter(CountryTable countryTable, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // When bit 0 of i is set, the passed table is ignored and a new CountryTable is used;
        // otherwise the given one is kept.
        this((i & 1) != 0 ? new CountryTable() : countryTable);
    }
}
