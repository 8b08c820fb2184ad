// Stands for R8's name of kotlin.text.Regex: e is matchEntire; nativePattern is the compiled pattern.
package unnamed;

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
}
