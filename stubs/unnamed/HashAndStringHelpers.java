// Stands for R8's string-concatenation helper: concat joins the parts' string forms.
package unnamed;

public final class HashAndStringHelpers {
    public static String concat(Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            text.append(part);
        }
        return text.toString();
    }
}
