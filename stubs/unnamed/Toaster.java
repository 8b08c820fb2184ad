// Stands for R8's outline of Kotlin's error(message), as WebDav calls it: fails with an IllegalStateException carrying the message.
package unnamed;

public final class Toaster {
    private Toaster() {}

    public static void show(String message) {
        throw new IllegalStateException(message);
    }
}
