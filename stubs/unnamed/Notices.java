// Stands for the hook through which the engine tells about a refused answer: show(text) logs it (java.util.logging), and the caller goes on.
package unnamed;

import java.util.logging.Logger;

public final class Notices {
    private static final Logger LOG = Logger.getLogger("selnovan");

    private Notices() {}

    public static void show(String text) {
        LOG.warning(text);
    }
}
