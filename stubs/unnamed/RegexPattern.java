// Stands for kotlin.text.Regex (its java.util.regex.Pattern, and matches is containsMatchIn).
package unnamed;

import java.util.regex.Pattern;

public final class RegexPattern {
    public final Pattern pattern;

    public RegexPattern(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    public boolean matches(CharSequence input) {
        return pattern.matcher(input).find();
    }
}
