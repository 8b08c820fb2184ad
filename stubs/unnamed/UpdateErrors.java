// Stands for R8's outline of Kotlin's error(message), as UpdateService calls it: fails with an IllegalStateException carrying the message.
package unnamed;

public final class UpdateErrors {
    private UpdateErrors() {}

    public static void reject(String message) {
        throw new IllegalStateException(message);
    }
}
