// Stands for kotlinx.serialization.json.JvmStreamsKt and kotlin.io.CloseableKt (R8-merged: o decodeFromStream, p decodeToSequence, l closeFinally). Also: Stands for kotlin.io.CloseableKt (R8 name; l is closeFinally, the end of use { }). Also: Stands for kotlin.io.CloseableKt (R8 name; l is closeFinally, the end of use { }).
package unnamed;

import java.io.Closeable;
import java.io.InputStream;
import kotlin.io.CloseableKt;
import kotlin.sequences.Sequence;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.json.DecodeSequenceMode;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JvmStreamsKt;

public final class jt {
    private jt() {}

    public static <T> T o(Json json, InputStream stream, DeserializationStrategy<T> deserializer) {
        return JvmStreamsKt.decodeFromStream(json, deserializer, stream);
    }

    public static <T> Sequence<T> p(Json json, InputStream stream, DeserializationStrategy<T> deserializer) {
        return JvmStreamsKt.decodeToSequence(json, stream, deserializer, DecodeSequenceMode.AUTO_DETECT);
    }

    public static void l(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
