// Stand-in for the radio-browser directory (de1/fi1/nl1.api.radio-browser.info, /json/countries,
// /json/tags, /json/stations/search) and for the stations' streams (host stations.radio.test),
// computed from data/radio-stations.tsv.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class RadioBrowserServer implements HttpHandler {
    static final String STREAMS = "https://stations.radio.test";

    private final Path data;
    private final List<Map<String, String>> stations;

    public RadioBrowserServer() {
        this(MediaReplies.defaultData());
    }

    public RadioBrowserServer(Path data) {
        this.data = data;
        this.stations = MediaReplies.table(data.resolve("radio-stations.tsv"));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        List<String> path = MediaReplies.segments(ex);
        Map<String, List<String>> q = MediaReplies.query(ex);
        String joined = String.join("/", path);
        if (joined.equals("json/countries")) {
            MediaReplies.sendJson(ex, 200, countries(q));
        } else if (joined.equals("json/tags")) {
            MediaReplies.sendJson(ex, 200, tags(q));
        } else if (joined.equals("json/stations/search")) {
            MediaReplies.sendJson(ex, 200, search(q));
        } else if (path.size() == 2 && (path.get(0).equals("stream") || path.get(0).equals("logo"))
                && station(path.get(1).replaceFirst("\\.\\w+$", "")) != null) {
            if (path.get(0).equals("logo")) MediaReplies.sendFile(ex, data.resolve("cover.png"));
            else live(ex);
        } else {
            MediaReplies.notFound(ex);
        }
    }

    /**
     * A station is live: the sample's frames again and again, with no length, until the listener hangs up.
     * Its first frame, the "Info" header that gives the file's length, is left out.
     */
    private void live(HttpExchange ex) throws IOException {
        byte[] sample = Files.readAllBytes(data.resolve("sample.mp3"));
        int first = 4;
        while ((sample[first] & 0xff) != 0xff || (sample[first + 1] & 0xe0) != 0xe0) first++;
        byte[] frames = Arrays.copyOfRange(sample, first, sample.length);
        ex.getResponseHeaders().set("Content-Type", "audio/mpeg");
        ex.sendResponseHeaders(200, 0);
        try (OutputStream out = ex.getResponseBody()) {
            while (true) out.write(frames);
        } catch (IOException hungUp) {
            ex.close();
        }
    }

    private Map<String, String> station(String id) {
        for (Map<String, String> s : stations) if (s.get("stationuuid").equals(id)) return s;
        return null;
    }

    private List<Map<String, String>> listed(Map<String, List<String>> q) {
        boolean hideBroken = "true".equals(MediaReplies.first(q, "hidebroken", "false"));
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> s : stations) if (!hideBroken || s.get("lastcheckok").equals("1")) out.add(s);
        return out;
    }

    /**
     * Countries always come out sorted by name here, whatever order or reverse ask for, while the
     * public radio-browser API applies both parameters to this list.
     */
    private List<Object> countries(Map<String, List<String>> q) {
        Map<String, String> names = new TreeMap<>();
        Map<String, Integer> counts = new TreeMap<>();
        for (Map<String, String> s : listed(q)) {
            names.put(s.get("countrycode"), s.get("country"));
            counts.merge(s.get("countrycode"), 1, Integer::sum);
        }
        List<Object> out = new ArrayList<>();
        names.entrySet().stream().sorted(Map.Entry.comparingByValue())
            .forEach(e -> out.add(MediaReplies.obj("name", e.getValue(), "iso_3166_1", e.getKey(),
                "stationcount", counts.get(e.getKey()))));
        return out;
    }

    private List<Object> tags(Map<String, List<String>> q) {
        Map<String, Integer> counts = new TreeMap<>();
        for (Map<String, String> s : listed(q)) for (String tag : MediaReplies.list(s.get("tags"))) counts.merge(tag, 1, Integer::sum);
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
        Comparator<Map.Entry<String, Integer>> order = "stationcount".equals(MediaReplies.first(q, "order", "name"))
            ? Map.Entry.comparingByValue() : Map.Entry.comparingByKey();
        if ("true".equals(MediaReplies.first(q, "reverse", "false"))) order = order.reversed();
        entries.sort(order);
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : entries.subList(0, Math.min(entries.size(), MediaReplies.firstInt(q, "limit", 100000)))) {
            out.add(MediaReplies.obj("name", e.getKey(), "stationcount", e.getValue()));
        }
        return out;
    }

    private List<Object> search(Map<String, List<String>> q) {
        // Apart from hidebroken, only name, countrycode, language, tag and the two exact flags
        // filter stations here. Other search parameters of the public API, such as codec or
        // bitrateMin, are ignored.
        String name = MediaReplies.first(q, "name", "").toLowerCase(Locale.ROOT);
        String country = MediaReplies.first(q, "countrycode", "");
        String language = MediaReplies.first(q, "language", "").toLowerCase(Locale.ROOT);
        String tag = MediaReplies.first(q, "tag", "").toLowerCase(Locale.ROOT);
        boolean languageExact = "true".equals(MediaReplies.first(q, "languageExact", "false"));
        boolean tagExact = "true".equals(MediaReplies.first(q, "tagExact", "false"));
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> s : listed(q)) {
            if (!s.get("name").toLowerCase(Locale.ROOT).contains(name)) continue;
            if (!country.isEmpty() && !s.get("countrycode").equalsIgnoreCase(country)) continue;
            if (!language.isEmpty() && !matches(s.get("language"), language, languageExact)) continue;
            if (!tag.isEmpty() && !matches(s.get("tags"), tag, tagExact)) continue;
            found.add(s);
        }
        String order = MediaReplies.first(q, "order", "name");
        // Any order other than votes or clickcount sorts by lowercased name here. So values the
        // public API also accepts, such as random or bitrate, give name order instead.
        Comparator<Map<String, String>> by = order.equals("votes") || order.equals("clickcount")
            ? Comparator.comparingInt(s -> MediaReplies.num(s.get(order)))
            : Comparator.comparing(s -> s.get("name").toLowerCase(Locale.ROOT));
        if ("true".equals(MediaReplies.first(q, "reverse", "false"))) by = by.reversed();
        found.sort(by);
        int offset = Math.min(found.size(), Math.max(0, MediaReplies.firstInt(q, "offset", 0)));
        int limit = Math.max(0, MediaReplies.firstInt(q, "limit", 100000));
        List<Object> out = new ArrayList<>();
        for (Map<String, String> s : found.subList(offset, Math.min(found.size(), offset + limit))) {
            String stream = STREAMS + "/stream/" + s.get("stationuuid") + ".mp3";
            out.add(MediaReplies.obj(
                "stationuuid", s.get("stationuuid"), "name", s.get("name"), "url", stream, "url_resolved", stream,
                "favicon", STREAMS + "/logo/" + s.get("stationuuid") + ".png", "tags", s.get("tags"),
                "country", s.get("country"), "countrycode", s.get("countrycode"), "language", s.get("language"),
                "codec", s.get("codec"), "bitrate", MediaReplies.num(s.get("bitrate")),
                "votes", MediaReplies.num(s.get("votes")), "clickcount", MediaReplies.num(s.get("clickcount")),
                "lastcheckok", MediaReplies.num(s.get("lastcheckok"))));
        }
        return out;
    }

    /** A comma list cell holds the wanted value: whole entries when exact, else a part of one. */
    private static boolean matches(String cell, String wanted, boolean exact) {
        for (String v : MediaReplies.list(cell.toLowerCase(Locale.ROOT))) if (exact ? v.equals(wanted) : v.contains(wanted)) return true;
        return false;
    }
}
