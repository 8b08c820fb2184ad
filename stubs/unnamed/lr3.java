// Stands for kotlinx.serialization.internal.StringSerializer (R8 name; a is its instance): StringValueSerializer under it.
package unnamed;

public final class lr3 extends StringValueSerializer {
    public static final lr3 a = new lr3();

    private lr3() {}
}
