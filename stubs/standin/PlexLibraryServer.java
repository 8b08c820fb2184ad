// Stand-in for a Plex Media Server's library, served over plain HTTP at a loopback address and
// port (127.0.0.1:32400, as data/plex-resources.tsv lists it): /library/sections,
// /library/sections/<key>/all, /library/metadata/<key>/children, the thumbs and the media parts,
// each needing the account's token (X-Plex-Token header or query). Computed from
// data/plex-library.tsv.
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

public final class PlexLibraryServer implements HttpHandler {
    private static final List<String> FOLDERS = List.of("show", "season", "artist", "album", "collection");
    private static final String STAMP = "1717200000";

    private final Path data;
    private final String token;
    private final List<Map<String, String>> rows;

    public PlexLibraryServer() {
        this(MediaReplies.defaultData());
    }

    public PlexLibraryServer(Path data) {
        this.data = data;
        this.token = MediaReplies.table(data.resolve("plex-account.tsv")).get(0).get("token");
        this.rows = MediaReplies.table(data.resolve("plex-library.tsv"));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String given = ex.getRequestHeaders().getFirst("X-Plex-Token");
        if (given == null) given = MediaReplies.first(MediaReplies.query(ex), "X-Plex-Token", null);
        if (!token.equals(given)) {
            MediaReplies.sendText(ex, 401, "text/html", "<html><head><title>Unauthorized</title></head><body><h1>401 Unauthorized</h1></body></html>");
            return;
        }
        List<String> p = MediaReplies.segments(ex);
        Map<String, String> row = p.size() >= 3 ? row(p.get(2)) : null;
        if (p.equals(List.of("library", "sections"))) {
            List<Object> dirs = new ArrayList<>();
            for (Map<String, String> r : children("")) {
                dirs.add(MediaReplies.obj("key", r.get("key"), "title", r.get("title"), "type", r.get("type")));
            }
            MediaReplies.sendJson(ex, 200, container(dirs.size(), "Directory", dirs, null));
        } else if (p.size() == 4 && p.get(1).equals("sections") && p.get(3).equals("all") && row != null && row.get("parent").isEmpty()) {
            List<Map<String, String>> items = children(row.get("key"));
            items.sort(Comparator.comparing(r -> r.get("title").replaceFirst("^(?i)the ", "").toLowerCase(Locale.ROOT)));
            sendMetadata(ex, items, row);
        } else if (p.size() == 4 && p.get(1).equals("metadata") && p.get(3).equals("children") && row != null && !row.get("parent").isEmpty()) {
            List<Map<String, String>> items = children(row.get("key"));
            items.sort(Comparator.comparingInt(r -> MediaReplies.num(r.get("index"))));
            sendMetadata(ex, items, row);
        } else if (p.size() == 5 && p.get(1).equals("metadata") && p.get(3).equals("thumb") && row != null) {
            // Every item gets the same cover.png, whatever its key or the trailing stamp in the
            // path, which is never checked; a real Plex Media Server sends each item's own
            // artwork.
            MediaReplies.sendFile(ex, data.resolve("cover.png"));
        } else if (p.size() == 5 && p.get(1).equals("parts") && row != null && p.get(4).equals("file" + extension(row))) {
            MediaReplies.sendFile(ex, MediaReplies.mediaFor(data, p.get(4)));
        } else {
            MediaReplies.notFound(ex);
        }
    }

    private Map<String, String> row(String key) {
        for (Map<String, String> r : rows) if (r.get("key").equals(key)) return r;
        return null;
    }

    private List<Map<String, String>> children(String parent) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : rows) if (r.get("parent").equals(parent)) out.add(r);
        return out;
    }

    private int leaves(Map<String, String> r) {
        if (!FOLDERS.contains(r.get("type"))) return 1;
        int n = 0;
        for (Map<String, String> c : children(r.get("key"))) n += leaves(c);
        return n;
    }

    private static String extension(Map<String, String> r) {
        return r.get("type").equals("track") ? ".mp3" : r.get("type").equals("photo") ? ".png" : ".mp4";
    }

    private static Map<String, Object> container(int size, String listName, List<Object> list, Map<String, String> parent) {
        // The container always reports offset 0 and a totalSize equal to size, and the
        // X-Plex-Container-Start and X-Plex-Container-Size paging that a real Plex Media Server
        // honours is ignored, so all children come back in one page.
        Map<String, Object> c = MediaReplies.obj("size", size, "totalSize", size, "offset", 0, "allowSync", false);
        if (parent != null) c.put("title1", parent.get("title"));
        c.put(listName, list);
        return MediaReplies.obj("MediaContainer", c);
    }

    private void sendMetadata(HttpExchange ex, List<Map<String, String>> items, Map<String, String> parent) throws IOException {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> r : items) {
            String key = r.get("key");
            Map<String, Object> o = MediaReplies.obj("ratingKey", key, "type", r.get("type"), "title", r.get("title"),
                "thumb", "/library/metadata/" + key + "/thumb/" + STAMP);
            o.put("key", "/library/metadata/" + key + (FOLDERS.contains(r.get("type")) ? "/children" : ""));
            if (!r.get("index").isEmpty()) o.put("index", MediaReplies.num(r.get("index")));
            if (!parent.get("index").isEmpty()) o.put("parentIndex", MediaReplies.num(parent.get("index")));
            if (!r.get("year").isEmpty()) o.put("year", MediaReplies.num(r.get("year")));
            if (FOLDERS.contains(r.get("type"))) {
                o.put("childCount", children(key).size());
                o.put("leafCount", leaves(r));
            } else {
                long ms = MediaReplies.num(r.get("duration_ms"));
                String file = "file" + extension(r);
                Map<String, Object> part = MediaReplies.obj("id", MediaReplies.num(key), "key", "/library/parts/" + key + "/" + STAMP + "/" + file,
                    "duration", ms, "file", "/media/" + r.get("title") + extension(r),
                    "size", Files.size(MediaReplies.mediaFor(data, file)), "container", extension(r).substring(1));
                o.put("duration", ms);
                o.put("Media", List.of(MediaReplies.obj("id", MediaReplies.num(key), "duration", ms,
                    "container", extension(r).substring(1), "Part", List.of(part))));
            }
            list.add(o);
        }
        MediaReplies.sendJson(ex, 200, container(list.size(), "Metadata", list, parent));
    }
}
