// Stands for the iterator of kotlin.text.StringsKt.lineSequence (R8 name): the lines of a text.
package unnamed;

import java.util.Iterator;

import kotlin.text.StringsKt;

public final class su1 implements Iterator<String> {
    private final Iterator<String> lines;

    public su1(CharSequence text) {
        this.lines = StringsKt.lineSequence(text).iterator();
    }

    @Override
    public boolean hasNext() {
        return lines.hasNext();
    }

    @Override
    public String next() {
        return lines.next();
    }
}
