// Stands for R8's name of kotlin.jvm.internal.DefaultConstructorMarker (the last parameter of a default-argument constructor).
package unnamed;

public final class CtorMarker {
    private CtorMarker() {}
}
