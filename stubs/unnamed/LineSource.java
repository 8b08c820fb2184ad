// Stands for kotlin.io.LinesSequence (the lines of a BufferedReader; the byte is an R8 class-merging tag).
package unnamed;

import java.io.BufferedReader;
import java.util.Iterator;

import kotlin.io.TextStreamsKt;
import kotlin.sequences.Sequence;

public final class LineSource implements Sequence<String> {
    private final BufferedReader reader;

    public LineSource(BufferedReader reader, byte tag) {
        this.reader = reader;
    }

    @Override
    public Iterator<String> iterator() {
        return TextStreamsKt.lineSequence(reader).iterator();
    }
}
