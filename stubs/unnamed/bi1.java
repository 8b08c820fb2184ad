// Stands for kotlinx.serialization.internal.IntSerializer (R8 name; a is its instance): IntValueSerializer under it.
package unnamed;

public final class bi1 extends IntValueSerializer {
    public static final bi1 a = new bi1();

    private bi1() {}
}
