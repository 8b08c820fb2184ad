// Stands for kotlin.jvm.internal.DefaultConstructorMarker: a parameter type only, always passed null.
package unnamed;

public final class ee0 {
    private ee0() {}
}
