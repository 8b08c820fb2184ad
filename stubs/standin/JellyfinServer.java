// Stand-in for a Jellyfin (or Emby) server, served over plain HTTP at a loopback address and port
// (127.0.0.1:8096, the app's default port): /System/Info/Public, POST /Users/AuthenticateByName,
// /Users/<id>/Views, /Users/<id>/Items (ParentId, SortBy, SortOrder, StartIndex, Limit),
// /Videos|Audio/<id>/stream and /Items/<id>/Images/Primary. Users and items come from
// data/jellyfin-users.tsv and data/jellyfin-items.tsv; tokens are made at each login.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class JellyfinServer implements HttpHandler {
    private static final String SERVER_ID = "5e1f0c2a9b7d4e3f8a6b1c0d2e3f4a5b";
    private static final String SERVER_NAME = "Home Jellyfin";

    private final Path data;
    private final List<Map<String, String>> users;
    private final List<Map<String, String>> items;
    /** Access token to user id, for the logins made since the start. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    public JellyfinServer() {
        this(MediaReplies.defaultData());
    }

    public JellyfinServer(Path data) {
        this.data = data;
        this.users = MediaReplies.table(data.resolve("jellyfin-users.tsv"));
        this.items = MediaReplies.table(data.resolve("jellyfin-items.tsv"));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        List<String> p = MediaReplies.segments(ex);
        Map<String, List<String>> q = MediaReplies.query(ex);
        Map<String, String> item = p.size() >= 2 ? item(p.get(1)) : null;
        if (p.equals(List.of("System", "Info", "Public"))) {
            // The reply holds only five fields, and the version is fixed, whereas Jellyfin's
            // public info also reports values such as the operating system and local address.
            MediaReplies.sendJson(ex, 200, MediaReplies.obj("ServerName", SERVER_NAME, "Version", "10.8.13",
                "ProductName", "Jellyfin Server", "Id", SERVER_ID, "StartupWizardCompleted", true));
        } else if (p.equals(List.of("Users", "AuthenticateByName")) && ex.getRequestMethod().equals("POST")) {
            login(ex);
        } else if (p.size() == 4 && p.get(0).equals("Items") && p.get(2).equals("Images") && p.get(3).equals("Primary")
                && item != null && item.get("image").equals("1")) {
            MediaReplies.sendFile(ex, data.resolve("cover.png"));
        } else {
            String user = user(ex, q);
            if (user == null) {
                MediaReplies.sendText(ex, 401, "text/plain", "Unauthorized");
            } else if (p.size() == 3 && p.get(0).equals("Users") && p.get(2).equals("Views")) {
                if (!p.get(1).equals(user)) MediaReplies.sendText(ex, 403, "text/plain", "Forbidden");
                else list(ex, children(""), 0, Integer.MAX_VALUE);
            } else if (p.size() == 3 && p.get(0).equals("Users") && p.get(2).equals("Items")) {
                if (!p.get(1).equals(user)) {
                    MediaReplies.sendText(ex, 403, "text/plain", "Forbidden");
                    return;
                }
                List<Map<String, String>> found = children(MediaReplies.first(q, "ParentId", ""));
                // Only ParentId, SortBy, SortOrder, StartIndex and Limit are read. Jellyfin
                // filters such as Recursive or IncludeItemTypes are ignored, and a missing
                // ParentId gives just the top-level items.
                found.sort(order(MediaReplies.first(q, "SortBy", "SortName"), MediaReplies.first(q, "SortOrder", "Ascending")));
                list(ex, found, Math.max(0, MediaReplies.firstInt(q, "StartIndex", 0)), Math.max(0, MediaReplies.firstInt(q, "Limit", Integer.MAX_VALUE)));
            } else if (p.size() == 3 && (p.get(0).equals("Videos") || p.get(0).equals("Audio")) && p.get(2).equals("stream")
                    && item != null && !item.get("mediaType").isEmpty()) {
                // Each item streams one shared sample file per media type, with no transcoding and
                // no stream parameters read.
                MediaReplies.sendFile(ex, file(item));
            } else {
                MediaReplies.notFound(ex);
            }
        }
    }

    private void login(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("X-Emby-Authorization");
        if (auth == null || !auth.contains("DeviceId=")) {
            MediaReplies.sendText(ex, 400, "text/plain", "The X-Emby-Authorization header with a DeviceId is needed.");
            return;
        }
        String body = MediaReplies.body(ex);
        String name = MediaReplies.jsonString(body, "Username");
        String password = MediaReplies.jsonString(body, "Pw");
        for (Map<String, String> u : users) {
            if (u.get("name").equalsIgnoreCase(String.valueOf(name)) && u.get("password").equals(password == null ? "" : password)) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, u.get("id"));
                MediaReplies.sendJson(ex, 200, MediaReplies.obj(
                    "User", MediaReplies.obj("Name", u.get("name"), "ServerId", SERVER_ID, "Id", u.get("id"),
                        "HasPassword", !u.get("password").isEmpty()),
                    "SessionInfo", MediaReplies.obj("UserId", u.get("id"), "UserName", u.get("name"), "ServerId", SERVER_ID),
                    "AccessToken", token, "ServerId", SERVER_ID));
                return;
            }
        }
        MediaReplies.sendText(ex, 401, "text/plain", "Error processing request.");
    }

    /** The user id of the request's token (X-Emby-Token, X-MediaBrowser-Token or api_key), or null. */
    private String user(HttpExchange ex, Map<String, List<String>> q) {
        String token = ex.getRequestHeaders().getFirst("X-Emby-Token");
        if (token == null) token = ex.getRequestHeaders().getFirst("X-MediaBrowser-Token");
        if (token == null) token = MediaReplies.first(q, "api_key", null);
        return token == null ? null : tokens.get(token);
    }

    private Map<String, String> item(String id) {
        for (Map<String, String> i : items) if (i.get("id").equals(id)) return i;
        return null;
    }

    private List<Map<String, String>> children(String parent) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> i : items) if (i.get("parent").equals(parent)) out.add(i);
        return out;
    }

    private Path file(Map<String, String> item) {
        String type = item.get("mediaType");
        return data.resolve(type.equals("Audio") ? "sample.mp3" : type.equals("Photo") ? "cover.png" : "sample.mp4");
    }

    private Comparator<Map<String, String>> order(String sortBy, String sortOrder) {
        Comparator<Map<String, String>> order = (a, b) -> 0;
        for (String key : sortBy.split(",")) {
            Comparator<Map<String, String>> by;
            if (key.equals("ParentIndexNumber")) by = Comparator.comparingInt(i -> parentIndex(i) == null ? 0 : parentIndex(i));
            else if (key.equals("IndexNumber")) by = Comparator.comparingInt(i -> MediaReplies.num(i.get("index")));
            else if (key.equals("ProductionYear")) by = Comparator.comparingInt(i -> MediaReplies.num(i.get("year")));
            else by = Comparator.comparing(i -> i.get("name").replaceFirst("^(?i)(the|a|an) ", "").toLowerCase(Locale.ROOT));
            order = order.thenComparing(by);
        }
        return sortOrder.equals("Descending") ? order.reversed() : order;
    }

    /** The season number of an episode: the index of the season it sits in. */
    private Integer parentIndex(Map<String, String> i) {
        Map<String, String> parent = item(i.get("parent"));
        return parent != null && parent.get("type").equals("Season") && !parent.get("index").isEmpty() ? MediaReplies.num(parent.get("index")) : null;
    }

    private void list(HttpExchange ex, List<Map<String, String>> found, int start, int limit) throws IOException {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> i : found.subList(Math.min(start, found.size()), (int) Math.min(found.size(), (long) start + limit))) {
            boolean folder = i.get("mediaType").isEmpty();
            Map<String, Object> o = MediaReplies.obj("Id", i.get("id"), "Name", i.get("name"), "ServerId", SERVER_ID,
                "Type", i.get("type"), "IsFolder", folder, "ParentId", i.get("parent").isEmpty() ? null : i.get("parent"));
            if (!i.get("collectionType").isEmpty()) o.put("CollectionType", i.get("collectionType"));
            if (!i.get("index").isEmpty()) o.put("IndexNumber", MediaReplies.num(i.get("index")));
            if (parentIndex(i) != null) o.put("ParentIndexNumber", parentIndex(i));
            if (!i.get("year").isEmpty()) o.put("ProductionYear", MediaReplies.num(i.get("year")));
            o.put("ImageTags", i.get("image").equals("1") ? MediaReplies.obj("Primary", "tag" + i.get("id")) : MediaReplies.obj());
            if (folder) {
                o.put("ChildCount", children(i.get("id")).size());
            } else {
                o.put("MediaType", i.get("mediaType"));
                o.put("RunTimeTicks", MediaReplies.num(i.get("seconds")) * 10_000_000L);
                String container = file(i).getFileName().toString().replaceFirst(".*\\.", "");
                // The path is built from the item name, and the size is that of the shared sample
                // file rather than a real media file.
                o.put("MediaSources", List.of(MediaReplies.obj("Id", i.get("id"), "Protocol", "File", "Container", container,
                    "Path", "/media/" + i.get("name") + "." + container, "Size", Files.size(file(i)), "SupportsDirectStream", true)));
            }
            out.add(o);
        }
        MediaReplies.sendJson(ex, 200, MediaReplies.obj("Items", out, "TotalRecordCount", found.size(), "StartIndex", start));
    }
}
