package com.selnovan.engine;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;

import unnamed.ArraySets;
import unnamed.Arrays2;
import unnamed.CollectionUtils;
import unnamed.HashCombiner;
import unnamed.HeaderPair;
import unnamed.RegexPattern;
import unnamed.StringHelpers;
import unnamed.StringNumbers;

/**
 * Rule-based category detection on a channel name, and filtering of
 * non-channel placeholder entries.
 */
public final class Classifier {
    public static final Classifier INSTANCE = new Classifier();

    /**
     * Splits on runs of anything that is not a letter or digit, so spaces, punctuation and symbols
     * all separate tokens.
     */
    private static final RegexPattern splitter = new RegexPattern("[^\\p{L}\\p{N}]+");

    // Whole-token date / time markers.
    private static final RegexPattern datePattern = new RegexPattern("\\b\\d{4}-\\d{2}-\\d{2}\\b");
    private static final RegexPattern timePattern = new RegexPattern("\\b\\d{1,2}:\\d{2}\\b");
    private static final RegexPattern versus = new RegexPattern("(?i)\\b(vs\\.?|v)\\b");

    // Keyword rules: first token-match wins, so specific categories (adult,
    // events, kids) are evaluated before the broad ones a word could share.
    private static final List<HeaderPair> rules = Arrays2.asList(new HeaderPair[]{
            new HeaderPair(ContentType.ADULT,  Arrays2.asList(new String[]{"XXX", "ADULT", "ADULTS", "PORN", "EROTIC", "PLAYBOY", "HUSTLER", "BRAZZERS"})),
            new HeaderPair(ContentType.EVENT,  Arrays2.asList(new String[]{"PPV", "PAY PER VIEW", "LIVE EVENT", "LIVE EVENTS", "EVENT", "EVENTS"})),
            new HeaderPair(ContentType.KIDS,   Arrays2.asList(new String[]{"KIDS", "KID", "CARTOON", "CARTOONS", "CHILDREN", "CHILD", "JUNIOR", "BABY", "TOONS", "NICKELODEON", "CBEEBIES", "CBBC"})),
            new HeaderPair(ContentType.NEWS,   Arrays2.asList(new String[]{"NEWS", "CNN", "CNBC", "MSNBC", "BLOOMBERG", "EURONEWS", "JAZEERA", "WEATHER", "HEADLINES"})),
            new HeaderPair(ContentType.SPORTS, Arrays2.asList(new String[]{"SPORT", "SPORTS", "SOCCER", "FOOTBALL", "BEIN", "DAZN", "ESPN", "EUROSPORT",
                    "NBA", "NFL", "NHL", "MLB", "UFC", "WWE", "F1", "FORMULA", "LIGA", "BUNDESLIGA",
                    "TSN", "SPORTSNET", "SUPERSPORT", "GOLF", "TENNIS", "CRICKET", "RACING", "MOTOGP", "BOXING", "FIGHT"})),
            new HeaderPair(ContentType.MOVIES, Arrays2.asList(new String[]{"MOVIE", "MOVIES", "CINEMA", "FILM", "FILMS", "HBO", "CINEMAX", "PELICULAS"})),
            new HeaderPair(ContentType.MUSIC,  Arrays2.asList(new String[]{"MUSIC", "MTV", "RADIO", "HITS", "VEVO", "KARAOKE"})),
            new HeaderPair(ContentType.SERIES, Arrays2.asList(new String[]{"SERIES", "SHOWS", "TVSHOWS", "SOAPS", "NOVELAS"})),
            new HeaderPair(ContentType.DOCUMENTARY, Arrays2.asList(new String[]{"DOCUMENTARY", "DOCUMENTARIES", "DISCOVERY", "NATGEO", "HISTORY"})),
            new HeaderPair(ContentType.RELIGIOUS, Arrays2.asList(new String[]{"RELIGION", "RELIGIOUS", "QURAN", "CHURCH", "GOSPEL", "ISLAMIC", "CHRISTIAN"})),
            new HeaderPair(ContentType.KIDS,   Arrays2.asList(new String[]{"DISNEY", "NICK", "BOOMERANG", "CARTOON NETWORK"}))
    });

    // Pseudo / placeholder entries that are never real live channels.
    private static final RegexPattern placeholderWords = new RegexPattern(
            "(?i)\\bNO EVENT\\b|\\bNO STREAM|\\bNOT AVAILABLE\\b|\\bOFFLINE\\b");
    // Only true divider runs: 3+ repeats of one symbol (# / * / = / -{4} / _)
    // at a row start/end — plain -- arrows (-->) and >>> / -= flags are not
    // treated as dividers.
    private static final RegexPattern dividerRow = new RegexPattern(
            "^\\W{0,3}(#{3,}|\\*{3,}|={3,}|-{4,}|_{3,})|(#{3,}|\\*{3,}|={3,}|-{4,}|_{3,})\\W{0,3}$");
    private static final Set<String> endedPrefixes = ArraySets.toSet(new String[]{"END", "ENDED"});

    /**
     * Stateless; use INSTANCE.
     */
    private Classifier() {}

    private List<String> tokens(String name) {
        // NFKC folds compatibility forms such as full-width letters before upper-casing, and
        // Locale.ROOT keeps the upper-casing independent of the device locale.
        String split = Normalizer.normalize(name, Normalizer.Form.NFKC).toUpperCase(Locale.ROOT);
        List splitList = null;
        Matcher matcher = Classifier.splitter.pattern.matcher(split);
        // With no separator, the whole normalized string is the single token.
        if (!matcher.find()) {
            splitList = Arrays2.singleList(split.toString());
        } else {
            ArrayList list = new ArrayList(10);
            int offset = 0;
            do {
                // A separator at the very start adds an empty first token here; the filter below
                // removes it.
                list.add(split.subSequence(offset, matcher.start()).toString());
                offset = matcher.end();
            } while (matcher.find());
            // Adds the text after the last separator, which is empty when the name ends in a
            // separator.
            list.add(split.subSequence(offset, split.length()).toString());
            splitList = list;
        }

        List list2 = new ArrayList();
        Iterator iter = splitList.iterator();
        while (iter.hasNext()) {
            Object element = iter.next();

            // Drops the empty pieces from leading or trailing separators. For example, "-HBO-"
            // splits to "", "HBO", "" and yields just "HBO".
            boolean nonEmpty = ((String) element).length() > 0;
            if (nonEmpty) {
                list2.add(element);
            }
        }

        return list2;
    }

    /** Detect the category of a channel from its name; null when no rule matches. */
    public final ContentType classify(String name) {
        // Space-joined upper-case tokens, padded so keywords only match whole
        // words; "ADULT SWIM" is fused so it is not taken for adult content.
        String tokenString = HashCombiner.concat(" ", StringNumbers.replace(CollectionUtils.joinToString(tokens(name), " ", null, null, null, 62), "ADULT SWIM", "ADULTSWIM"), " ");
        Iterator iterator = Classifier.rules.iterator();
        while (iterator.hasNext()) {
            HeaderPair rule = (HeaderPair) iterator.next();
            ContentType type = (ContentType) rule.first;
            List keywords = (List) rule.second;
            // Rules with an empty keyword list are skipped.
            if (keywords != null && keywords.isEmpty()) continue;
            Iterator iterator2 = keywords.iterator();
            while (iterator2.hasNext()) {
                String keyword = (String) iterator2.next();
                // Padding the keyword with spaces means it matches only whole tokens. Multi-word
                // keywords such as "PAY PER VIEW" must match consecutive tokens. For example, "
                // BBC NEWS HD " contains " NEWS ", but " NEWSROOM " does not.
                String string = " " + keyword + " ";
                if (!StringHelpers.contains(tokenString, string, false)) continue;
                return type;
            }
        }
        // Also reached for a name with no letters or digits, since its token string is blank.
        return null;
    }

    /** True for non-channel entries: ended categories, divider rows and placeholder names. */
    public final boolean isPlaceholder(String display, String rawCategory) {
        // Compares the whole raw category exactly and case-sensitively with "END" or "ENDED".
        // Longer values and lower-case values do not count.
        if (rawCategory != null && endedPrefixes.contains(rawCategory)) return true;
        String normalized = Normalizer.normalize(display, Normalizer.Form.NFKC);
        // Trimming lets the divider pattern's start and end anchors reach the symbol run even when
        // the name has outer spaces.
        normalized = StringHelpers.trim(normalized).toString();
        return Classifier.placeholderWords.matches(normalized) || Classifier.dividerRow.matches(normalized);
    }

    /** True if the name reads like an event (a date, or "vs" together with a time). */
    public final boolean looksLikeEvent(String display) {
        String normalized = Normalizer.normalize(display, Normalizer.Form.NFKC);
        // A date alone is enough. "vs" or "v" also needs a time, so "A vs B 20:00" counts as an
        // event but "A vs B" does not.
        return Classifier.datePattern.matches(normalized) || (Classifier.versus.matches(normalized) && Classifier.timePattern.matches(normalized));
    }

    /**
     * Returns the same upper-cased, non-empty tokens that classify matches against.
     */
    public final List<String> upperTokens(String s) {
        String s2 = s;
        return tokens(s2);
    }
}
