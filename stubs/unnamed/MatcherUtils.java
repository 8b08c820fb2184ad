// Stands for kotlin.text's Matcher.findNext(from, input): the match at or after from, or null.
package unnamed;

import java.util.regex.Matcher;


public final class MatcherUtils {
    private MatcherUtils() {}

    public static Match findAt(Matcher matcher, int from, CharSequence input) {
        return Match.of(new kotlin.text.Regex(matcher.pattern()).find(input, from));
    }
}
