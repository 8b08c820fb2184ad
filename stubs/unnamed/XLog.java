// Stands for the engine's logger: hands on to java.util.logging.
package unnamed;

import java.util.logging.Logger;

public final class XLog {
    private static final Logger LOG = Logger.getLogger("selnovan");

    private XLog() {}

    public static void w(String message) {
        LOG.warning(message);
    }
}
