/*
 * Turns a sorted channel catalog into the groups and category chips that are browsed in the app.
 * buildGroups works in three modes. FAVORITES gathers favorite channels and one group per favorite
 * country. TYPE buckets channels by content type after narrowChannels has filtered them by
 * language. COUNTRY buckets the whole catalog by country code, sorts the groups, and then filters
 * whole groups with narrowByLanguage. buildChips counts one group's channels per category name.
 * Both language filters always keep favorites and return their unfiltered input when nothing
 * matches, so choosing languages never empties a list.
 */
package com.selnovan.mobile;

import com.selnovan.engine.ContentLanguages;
import com.selnovan.engine.ContentType;
import com.selnovan.engine.Country;
import com.selnovan.engine.FlagsKt;
import com.selnovan.engine.Profile;
import com.selnovan.engine.SortedCatalog;
import com.selnovan.engine.SortedChannel;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.Arrays2;
import unnamed.CollectionUtils;
import unnamed.CoroutineGuard;
import unnamed.Equality;
import unnamed.GrowableList;
import unnamed.HashAndStringHelpers;
import unnamed.NoItems;
import unnamed.TextChecks;

public abstract class BrowseKt {
    /**
     * Obtained once for the default locale when the class loads; a later locale change is not
     * picked up. It compares country titles with locale rules rather than raw character codes.
     */
    private static final Collator countryCollator;

    static {
        Collator collator = Collator.getInstance();
        collator.getClass();
        countryCollator = collator;
    }

    /**
     * A null group or the "fav" favorites group yields NoItems.INSTANCE instead of chips.
     * Otherwise the channels are bucketed by category in first-seen order and counted; for example
     * categories News, News, Sports and a blank one give News 2, Sports 1, Other 1.
     */
    public static final List<Chip> buildChips(Group group) {
        if (group != null && !Equality.areEqual(group.getKey(), "fav")) {
            Iterable groupChannels = group.getChannels();
            Map byCategory = new LinkedHashMap();
            for (Object element : groupChannels) {
                String category = ((SortedChannel) element).getCategoryName();
                // Blank or whitespace-only names are merged into "Other", and so is a real
                // category literally named "Other".
                if (TextChecks.isBlank(category)) {
                    category = "Other";
                }
                Object existing = byCategory.get(category);
                Object bucket = existing;
                if (existing == null) {
                    Object created = new ArrayList();
                    byCategory.put(category, created);
                    bucket = created;
                }
                ((List) bucket).add(element);
            }
            Iterable categoryEntries = byCategory.entrySet();
            Collection chips = new ArrayList(byCategory.size());
            for (Object item : categoryEntries) {
                Map.Entry entry = (Map.Entry) item;
                String key = (String) entry.getKey();
                List value = (List) entry.getValue();
                chips.add(new Chip(key, value.size()));
            }
            return CollectionUtils.take(CollectionUtils.sortedWith(
                    (List) chips,
                    new Comparator() {
                        @Override
                        public final int compare(Object a, Object b) {
                            Chip t = (Chip) a;
                            Chip chip = (Chip) b;
                            // Compares b's count to a's to sort largest first: counts 5 and 2 give
                            // 2.compareTo(5) = -1, so the chip with 5 comes first.
                            return Integer.valueOf(chip.getCount()).compareTo(t.getCount());
                        }
                    }
            ), 150);
        }
        return NoItems.INSTANCE;
    }

    /**
     * getClass() on each argument throws NullPointerException for a null one. The languages set is
     * used only by TYPE (per channel) and COUNTRY (per group); FAVORITES ignores it.
     */
    public static final List<Group> buildGroups(
            SortedCatalog catalog,
            GroupMode mode,
            Profile profile,
            Set<String> languages
    ) {
        String countryName;
        String channelCountryCode;
        catalog.getClass();
        mode.getClass();
        profile.getClass();
        languages.getClass();

        switch (mode) {
            case FAVORITES:
                GrowableList favoriteGroups = Arrays2.newListBuilder();
                Iterable catalogChannels = catalog.getChannels();
                Collection favorites = new ArrayList();
                for (Object element : catalogChannels) {
                    SortedChannel channel = (SortedChannel) element;
                    // A channel is a favorite when its PlaybackKt.key is in the profile's
                    // favorites, so the key must be built the same way wherever favorites are
                    // stored.
                    if (profile.getFavorites().contains(PlaybackKt.key(channel))) {
                        favorites.add(element);
                    }
                }
                // The "My channels" group is added only when at least one favorite matched; its
                // key "fav" is the one buildChips refuses.
                if (!((List) favorites).isEmpty()) {
                    String favKey = "fav";
                    String favTitle = "My channels";
                    favoriteGroups.add(new Group(favKey, favTitle, null, (List) favorites, false, null, null, 112, null));
                }
                Set favoriteCountries = profile.getFavoriteCountries();
                // Each favorite country scans the whole catalog again; countries with no matching
                // channel are skipped, and groups appear in the set's iteration order.
                for (Object item : favoriteCountries) {
                    String code = (String) item;
                    Iterable countryChannels = catalog.getChannels();
                    Collection matching = new ArrayList();
                    for (Object element : countryChannels) {
                        SortedChannel channel = (SortedChannel) element;
                        Country country = channel.getCountry();
                        String countryCode = country != null ? country.getCode() : null;
                        if (Equality.areEqual(countryCode, code)) {
                            matching.add(element);
                        }
                    }
                    List list = (List) matching;
                    if (!list.isEmpty()) {
                        // The "fc:" prefix keeps these keys apart from "fav" and from plain
                        // country codes: code "DE" becomes "fc:DE". The title falls back to the
                        // code when the country has no name.
                        String key = HashAndStringHelpers.concat("fc:", code);

                        Country thisCountry = ((SortedChannel) CollectionUtils.first(list)).getCountry();
                        String name = thisCountry != null ? thisCountry.getName() : null;
                        String title = name != null ? name : code;

                        String countryTag = "country";

                        Country country1 = ((SortedChannel) CollectionUtils.first(list)).getCountry();
                        String flagEmoji = country1 != null ? FlagsKt.getFlagEmoji(country1) : null;
                        favoriteGroups.add(new Group(key, title, countryTag, list, true, code, flagEmoji));
                    }
                }
                return Arrays2.buildList(favoriteGroups);
            case TYPE:
                // Language filtering happens per channel here, before grouping, so a type can lose
                // channels or vanish entirely.
                Iterable narrowedChannels = narrowChannels(catalog.getChannels(), profile, languages);
                Iterable typeSource = narrowedChannels;
                Map byType = new LinkedHashMap();
                for (Object element : typeSource) {
                    Object typeKey = ((SortedChannel) element).getType();
                    Object existing = byType.get(typeKey);
                    Object bucket = existing;
                    if (existing == null) {
                        Object created = new ArrayList();
                        byType.put(typeKey, created);
                        bucket = created;
                    }
                    ((List) bucket).add(element);
                }
                Iterable typeEntries = byType.entrySet();
                Collection typeGroups = new ArrayList(byType.size());
                for (Object item : typeEntries) {
                    Map.Entry entry = (Map.Entry) item;
                    ContentType type = (ContentType) entry.getKey();
                    List channels = (List) entry.getValue();
                    String key = type.name();
                    String title = type.getLabel();
                    String noTag = null;
                    typeGroups.add(new Group(key, title, noTag, channels, false, null, null, 112, null));
                }
                // "GENERAL" goes last, the rest by channel count, largest first
                Comparator generalLast = new Comparator() {
                    @Override
                    public final int compare(Object a, Object b) {
                        Group general = (Group) a;
                        Group group = (Group) b;
                        return Boolean.valueOf(Equality.areEqual(general.getKey(), "GENERAL"))
                                .compareTo(
                                        Equality.areEqual(group.getKey(), "GENERAL")
                                );
                    }
                };
                return CollectionUtils.sortedWith(
                        (List) typeGroups,
                        new Comparator() {
                            @Override
                            public final int compare(Object a, Object b) {
                                // Only when both or neither are GENERAL does the size decide: b's
                                // size against a's puts larger groups first.
                                int compare = generalLast.compare(a, b);
                                if (compare != 0) {
                                    return compare;
                                }
                                Group a0 = (Group) a;
                                Group b0 = (Group) b;
                                return Integer.valueOf(b0.getChannels().size())
                                        .compareTo(a0.getChannels().size());
                            }
                        }
                );
            case COUNTRY:
                // Built from the full catalog, not from narrowChannels; channels without a country
                // share the "-" key.
                Iterable allChannels = catalog.getChannels();
                Map byCountry = new LinkedHashMap();
                for (Object element : allChannels) {
                    SortedChannel channel = (SortedChannel) element;
                    Country country = channel.getCountry();
                    if (country != null) {
                        channelCountryCode = country.getCode();
                    } else {
                        channelCountryCode = null;
                    }
                    String key = channelCountryCode;
                    if (channelCountryCode == null) {
                        key = "-";
                    }
                    Object existing = byCountry.get(key);
                    Object bucket = existing;
                    if (existing == null) {
                        Object created = new ArrayList();
                        byCountry.put(key, created);
                        bucket = created;
                    }
                    ((List) bucket).add(element);
                }
                Iterable countryEntries = byCountry.entrySet();
                Collection countryGroups = new ArrayList(byCountry.size());
                for (Object item : countryEntries) {
                    Map.Entry entry = (Map.Entry) item;
                    String key = (String) entry.getKey();
                    List channels = (List) entry.getValue();

                    // Every bucket was created together with its first channel, so first() always
                    // finds one, and that channel stands for the whole group's country.
                    SortedChannel sortedChannel = (SortedChannel) CollectionUtils.first(channels);
                    Country c = sortedChannel.getCountry();

                    if (c != null) {
                        countryName = c.getName();
                    } else {
                        countryName = null;
                    }
                    String title = countryName != null ? countryName : "No country";

                    // The known check comes first, so an unknown code that is also a region is
                    // tagged "unknown code"; a known non-region country gets no tag.
                    String naked = c != null && !c.getKnown() ? "unknown code" : c != null && c.isRegion() ? "region" : null;
                    // Starred when the country code is a favorite; the "-" group is starred only
                    // if the favorite set itself contains "-".
                    boolean pinned = profile.getFavoriteCountries().contains(key);

                    // The code is shown as a badge for every group except the no-country one.
                    String badge = !Equality.areEqual(key, "-") ? key : null;
                    String title1 = title;
                    String tag = naked;
                    String flagEmoji = c != null ? FlagsKt.getFlagEmoji(c) : null;

                    boolean starred = pinned;
                    List list = channels;

                    countryGroups.add(new Group(key, title1, tag, list, starred, badge, flagEmoji));
                }
                // Starred first, then known countries, then by title; no country and unknown codes go last
                Comparator starredFirst = new Comparator() {
                    @Override
                    public final int compare(Object a, Object b) {
                        Group group = (Group) a;
                        Group group2 = (Group) b;
                        // Negating starred makes starred groups compare as false, so they sort
                        // before unstarred ones.
                        return Boolean.valueOf(!group.getStarred())
                                .compareTo(!group2.getStarred());
                    }
                };
                Comparator noCountryLast = new Comparator() {
                    @Override
                    public final int compare(Object a, Object b) {
                        int compare = starredFirst.compare(a, b);
                        if (compare != 0) {
                            return compare;
                        }
                        Group general = (Group) a;
                        Group group = (Group) b;
                        // Within the same starred state, the "-" group compares as true and goes
                        // after real countries.
                        return Boolean.valueOf(Equality.areEqual(general.getKey(), "-"))
                                .compareTo(
                                        Equality.areEqual(group.getKey(), "-")
                                );
                    }
                };
                Comparator unknownCodeLast = new Comparator() {
                    @Override
                    public final int compare(Object a, Object b) {
                        int compare = noCountryLast.compare(a, b);
                        if (compare != 0) {
                            return compare;
                        }
                        Group general = (Group) a;
                        Group group = (Group) b;
                        // Groups tagged "unknown code" then go after the rest; regions stay among
                        // the known countries.
                        return Boolean.valueOf(
                                        Equality.areEqual(
                                                general.getTag(),
                                                "unknown code"
                                        )
                                )
                                .compareTo(
                                        Equality.areEqual(group.getTag(), "unknown code")
                                );
                    }
                };
                // Sorting happens first and the filter keeps the relative order, so surviving
                // groups stay in the same sequence.
                return narrowByLanguage(
                        CollectionUtils.sortedWith(
                                (List) countryGroups,
                                new Comparator() {
                                    @Override
                                    public final int compare(Object a, Object b) {
                                        int compare = unknownCodeLast.compare(a, b);
                                        if (compare != 0) {
                                            return compare;
                                        }
                                        Group t = (Group) a;
                                        Group group = (Group) b;
                                        // Last tie-breaker: the locale-aware collator on titles,
                                        // for example placing accented names among their base
                                        // letters.
                                        Collator collator = countryCollator;
                                        String a0 = t.getTitle();
                                        String b0 = group.getTitle();
                                        return collator.compare(a0, b0);
                                    }
                                }
                        ),
                        languages
                );
            default:
                // A mode not handled above is passed to CoroutineGuard.noBranchMatched.
                CoroutineGuard.noBranchMatched();
                return null;
        }
    }

    /**
     * Returns the groups unchanged for an empty language set. Otherwise a group is kept when
     * starred, when its title matches a language name, or when its country does; an empty result
     * also returns the original list.
     */
    private static final List<Group> narrowByLanguage(List<Group> groups, Set<String> languages) {
        if (languages.isEmpty()) {
            return groups;
        }
        Iterable source = groups;
        Collection destination = new ArrayList();
        for (Object element : source) {
            Group group = (Group) element;
            ContentLanguages contentLanguages = ContentLanguages.INSTANCE;
            if (group.getStarred() || contentLanguages.matchesName(languages, group.getTitle())) {
                destination.add(element);
            } else {
                // Prefers the ISO-2 code of the group's first channel; when that is missing, for
                // example for the "-" group, the group's own country code is matched instead.
                SortedChannel sample = (SortedChannel) CollectionUtils.firstOrNull(group.getChannels());
                Country country = sample != null ? sample.getCountry() : null;
                String iso2 = country != null ? country.getIso2() : null;
                boolean matches = iso2 != null
                        ? contentLanguages.matchesCountry(languages, country.getIso2())
                        : contentLanguages.matchesCode(languages, group.getCountryCode());
                if (matches) {
                    destination.add(element);
                }
            }
        }
        List narrowed = (List) destination;
        // If no group matched, all groups are returned rather than an empty screen.
        return narrowed.isEmpty() ? groups : narrowed;
    }

    /**
     * getClass() checks reject null arguments. An empty language set returns the input list
     * itself.
     */
    public static final List<SortedChannel> narrowChannels(
            List<SortedChannel> channels,
            Profile profile,
            Set<String> languages
    ) {
        Iterable source;
        channels.getClass();
        profile.getClass();
        languages.getClass();
        if (languages.isEmpty()) {
            return channels;
        }
        source = channels;
        Collection destination = new ArrayList();
        for (Object element : source) {
            SortedChannel channel = (SortedChannel) element;
            Country country = channel.getCountry();
            String id = PlaybackKt.key(channel);
            // Favorite channels and channels of favorite countries are kept whatever their
            // language.
            if (profile.getFavorites().contains(id)
                    || (country != null && profile.getFavoriteCountries().contains(country.getCode()))) {
                destination.add(element);
            } else {
                String countryCode = null;
                boolean matches;
                // The ISO-2 code is preferred; only without it is the country's own code matched,
                // which is null for channels with no country.
                if ((country != null ? country.getIso2() : null) != null) {
                    matches = ContentLanguages.INSTANCE.matchesCountry(languages, country.getIso2());
                } else {
                    ContentLanguages contentLanguages = ContentLanguages.INSTANCE;
                    if (country != null) {
                        countryCode = country.getCode();
                    }
                    matches = contentLanguages.matchesCode(languages, countryCode);
                }
                if (matches) {
                    destination.add(element);
                }
            }
        }
        List narrowed = (List) destination;
        // When nothing survives, for example a language with no channels in the list, the full
        // list is returned instead of an empty one.
        return narrowed.isEmpty() ? channels : narrowed;
    }
}
