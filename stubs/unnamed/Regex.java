// Stands for kotlin.text.Regex (R8 name; e and matchEntire are matchEntire, find, replace with a text or with a function of the match; nativePattern is the compiled pattern).
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;
import kotlin.text.RegexOption;

public final class Regex {
    private final kotlin.text.Regex regex;

    public final java.util.regex.Pattern nativePattern;

    public Regex(String pattern, RegexOption option) {
        regex = new kotlin.text.Regex(pattern, option);
        nativePattern = regex.toPattern();
    }

    public MatchResult e(CharSequence input) {
        return regex.matchEntire(input);
    }

    public Regex(String pattern) {
        this.regex = new kotlin.text.Regex(pattern);
        nativePattern = regex.toPattern();
    }

    public static MatchResultImpl find(Regex regex, CharSequence input) {
        return MatchResultImpl.of(regex.regex.find(input, 0));
    }

    public MatchResultImpl matchEntire(CharSequence input) {
        return MatchResultImpl.of(regex.matchEntire(input));
    }

    public String replace(CharSequence input, String replacement) {
        return regex.replace(input, replacement);
    }

    public String replaceMatches(Function1<? super MatchResultImpl, ? extends CharSequence> transform, CharSequence input) {
        return regex.replace(input, match -> transform.invoke(new MatchResultImpl(match)));
    }
}
