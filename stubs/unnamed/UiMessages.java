// Stands for the hook through which the engine tells the user about a failed answer: show(text) logs it.
package unnamed;

import java.util.logging.Logger;

public final class UiMessages {
    private static final Logger LOG = Logger.getLogger("selnovan");

    private UiMessages() {}

    public static void show(String text) {
        LOG.warning(text);
    }
}
