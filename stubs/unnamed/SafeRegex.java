// Stands for kotlin.text.Regex (find, findAll and replace).
package unnamed;

public final class SafeRegex {
    private final kotlin.text.Regex regex;

    public SafeRegex(String pattern) {
        this.regex = new kotlin.text.Regex(pattern);
    }

    public static Match find(SafeRegex regex, CharSequence input) {
        return Match.of(regex.regex.find(input, 0));
    }

    public static MatchSequence findAll(SafeRegex regex, CharSequence input) {
        return new MatchSequence(regex.regex.findAll(input, 0));
    }

    public String replace(CharSequence input, String replacement) {
        return regex.replace(input, replacement);
    }
}
