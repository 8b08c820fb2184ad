// Stands for kotlinx.serialization.internal.SerializationConstructorMarker: a parameter type only, always passed null.
package unnamed;

public final class ee3 {
    private ee3() {}
}
