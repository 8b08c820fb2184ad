// Stand-in for the Plex sign-in service (host plex.tv), a sign-in service that is not rebuilt: it
// lets the code run. POST /api/v2/pins makes a code for the client; GET /api/v2/pins/<id> plays
// the user who signs in on the web page and allows the app: the first check still finds the pin
// unlinked, every later one gets the account's token. GET /api/v2/resources lists, for that token,
// the account's devices of data/plex-resources.tsv (the server is the PlexLibraryServer stand-in).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class PlexTvServer implements HttpHandler {
    private static final long PIN_SECONDS = 1800;
    private static final String CODE_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    /** A sign-in code waiting to be linked to the account. */
    private static final class Pin {
        final long id;
        final String code;
        final String client;
        final long created = System.currentTimeMillis() / 1000;
        int checks;

        Pin(long id, String code, String client) {
            this.id = id;
            this.code = code;
            this.client = client;
        }
    }

    private final String token;
    private final List<Map<String, String>> resources;
    private final Map<Long, Pin> pins = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1000);
    private final SecureRandom random = new SecureRandom();

    public PlexTvServer() {
        this(MediaReplies.defaultData());
    }

    public PlexTvServer(Path data) {
        this.token = MediaReplies.table(data.resolve("plex-account.tsv")).get(0).get("token");
        this.resources = MediaReplies.table(data.resolve("plex-resources.tsv"));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        List<String> path = MediaReplies.segments(ex);
        String client = ex.getRequestHeaders().getFirst("X-Plex-Client-Identifier");
        if (path.equals(List.of("api", "v2", "pins")) && ex.getRequestMethod().equals("POST")) {
            if (client == null || client.isBlank()) {
                MediaReplies.sendJson(ex, 400, MediaReplies.obj("errors", List.of(MediaReplies.obj("message", "X-Plex-Client-Identifier is missing"))));
                return;
            }
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 4; i++) code.append(CODE_LETTERS.charAt(random.nextInt(CODE_LETTERS.length())));
            Pin pin = new Pin(nextId.incrementAndGet(), code.toString(), client);
            pins.put(pin.id, pin);
            MediaReplies.sendJson(ex, 201, json(pin, null));
        } else if (path.size() == 4 && path.subList(0, 3).equals(List.of("api", "v2", "pins")) && path.get(3).matches("\\d{1,18}")) {
            Pin pin = pins.get(Long.parseLong(path.get(3)));
            if (pin == null || !pin.client.equals(client) || System.currentTimeMillis() / 1000 - pin.created > PIN_SECONDS) {
                MediaReplies.sendJson(ex, 404, MediaReplies.obj("errors", List.of(MediaReplies.obj("message", "Not Found"))));
                return;
            }
            pin.checks++;
            MediaReplies.sendJson(ex, 200, json(pin, pin.checks > 1 ? token : null));
        } else if (path.equals(List.of("api", "v2", "resources"))) {
            if (!token.equals(ex.getRequestHeaders().getFirst("X-Plex-Token"))) {
                MediaReplies.sendJson(ex, 401, MediaReplies.obj("errors", List.of(MediaReplies.obj("message", "Invalid token"))));
                return;
            }
            MediaReplies.sendJson(ex, 200, resources());
        } else {
            MediaReplies.notFound(ex);
        }
    }

    private Map<String, Object> json(Pin pin, String authToken) {
        return MediaReplies.obj("id", pin.id, "code", pin.code, "clientIdentifier", pin.client, "trusted", false,
            "expiresIn", PIN_SECONDS - (System.currentTimeMillis() / 1000 - pin.created), "authToken", authToken);
    }

    /** One entry per device; its rows in the table are its connections. */
    private List<Object> resources() {
        Map<String, Map<String, Object>> byDevice = new java.util.LinkedHashMap<>();
        for (Map<String, String> r : resources) {
            Map<String, Object> device = byDevice.computeIfAbsent(r.get("clientIdentifier"), id -> MediaReplies.obj(
                "name", r.get("name"), "product", r.get("product"), "clientIdentifier", id, "provides", r.get("provides"),
                "owned", true, "accessToken", token, "connections", new ArrayList<>()));
            @SuppressWarnings("unchecked")
            List<Object> connections = (List<Object>) device.get("connections");
            if (!r.get("address").isEmpty()) {
                connections.add(MediaReplies.obj("protocol", "http", "address", r.get("address"), "port", MediaReplies.num(r.get("port")),
                    "uri", "http://" + r.get("address") + ":" + r.get("port"), "local", r.get("local").equals("1")));
            }
        }
        return new ArrayList<>(byDevice.values());
    }
}
