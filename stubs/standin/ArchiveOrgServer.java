// Stand-in for the Internet Archive (host archive.org): /advancedsearch.php with its query language
// (field:value, field:(a OR b), quoted values, AND/OR/NOT, parentheses), sorting, paging and fl[]
// fields; /metadata/<id>; /download/<id>/<file>; /services/img/<id>. Computed from
// data/archive-items.tsv and data/archive-files.tsv.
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
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ArchiveOrgServer implements HttpHandler {
    private static final Pattern TOKEN = Pattern.compile("\\s*(\"[^\"]*\"|[():]|[^\\s():\"]+)");

    private final Path data;
    private final List<Map<String, String>> items;
    private final List<Map<String, String>> files;

    public ArchiveOrgServer() {
        this(MediaReplies.defaultData());
    }

    public ArchiveOrgServer(Path data) {
        this.data = data;
        this.items = MediaReplies.table(data.resolve("archive-items.tsv"));
        this.files = MediaReplies.table(data.resolve("archive-files.tsv"));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        List<String> path = MediaReplies.segments(ex);
        Map<String, String> item = path.size() >= 2 ? item(path.get(path.size() == 3 && path.get(0).equals("services") ? 2 : 1)) : null;
        if (path.equals(List.of("advancedsearch.php"))) {
            search(ex, MediaReplies.query(ex));
        } else if (path.size() == 2 && path.get(0).equals("metadata")) {
            MediaReplies.sendJson(ex, 200, item == null ? MediaReplies.obj() : metadata(item));
        } else if (path.size() >= 3 && path.get(0).equals("download") && item != null
                && file(item, String.join("/", path.subList(2, path.size()))) != null) {
            // Any listed file name is answered with one of three shared sample files, chosen by
            // its extension, so every item sends the same bytes; archive.org serves the item's own
            // file.
            MediaReplies.sendFile(ex, MediaReplies.mediaFor(data, path.get(path.size() - 1)));
        } else if (path.size() == 3 && path.get(0).equals("services") && path.get(1).equals("img") && item != null) {
            // Every known item gets the same cover.png, while archive.org returns each item's own
            // thumbnail.
            MediaReplies.sendFile(ex, data.resolve("cover.png"));
        } else {
            MediaReplies.notFound(ex);
        }
    }

    private Map<String, String> item(String id) {
        for (Map<String, String> i : items) if (i.get("identifier").equals(id)) return i;
        return null;
    }

    private List<Map<String, String>> filesOf(Map<String, String> item) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> f : files) if (f.get("identifier").equals(item.get("identifier"))) out.add(f);
        return out;
    }

    private Map<String, String> file(Map<String, String> item, String name) {
        for (Map<String, String> f : filesOf(item)) if (f.get("name").equals(name)) return f;
        return null;
    }

    private Map<String, Object> metadata(Map<String, String> item) throws IOException {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> f : filesOf(item)) {
            // Every file is marked as a derivative, and its size is that of the shared sample
            // file; archive.org marks uploaded files as original and reports each file's own size.
            list.add(MediaReplies.obj("name", f.get("name"), "source", "derivative", "format", f.get("format"),
                "title", f.get("title").isEmpty() ? null : f.get("title"), "length", f.get("length").isEmpty() ? null : f.get("length"),
                "size", String.valueOf(Files.size(MediaReplies.mediaFor(data, f.get("name"))))));
        }
        return MediaReplies.obj("files", list, "files_count", list.size(), "metadata", MediaReplies.obj(
            "identifier", item.get("identifier"), "title", item.get("title"), "creator", item.get("creator"),
            "mediatype", item.get("mediatype"), "collection", MediaReplies.list(item.get("collection")),
            "year", item.get("year"), "language", item.get("language"), "addeddate", item.get("addeddate")));
    }

    private void search(HttpExchange ex, Map<String, List<String>> q) throws IOException {
        List<String> tokens = new ArrayList<>();
        Matcher m = TOKEN.matcher(MediaReplies.first(q, "q", ""));
        while (m.find()) tokens.add(m.group(1));
        Predicate<Map<String, String>> wanted;
        try {
            int[] at = {0};
            wanted = or(tokens, at);
            if (at[0] != tokens.size()) throw new IllegalArgumentException("unexpected " + tokens.get(at[0]));
        } catch (RuntimeException bad) {
            MediaReplies.sendJson(ex, 400, MediaReplies.obj("error", "Query syntax: " + bad.getMessage()));
            return;
        }
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> i : items) if (wanted.test(i)) found.add(i);
        Comparator<Map<String, String>> order = null;
        for (String sort : q.getOrDefault("sort[]", List.of())) {
            String[] parts = sort.trim().split("\\s+");
            Comparator<Map<String, String>> by = parts[0].equals("downloads")
                ? Comparator.comparingInt(i -> MediaReplies.num(i.get("downloads")))
                : Comparator.comparing(i -> i.getOrDefault(parts[0], ""));
            if (parts.length > 1 && parts[1].equals("desc")) by = by.reversed();
            order = order == null ? by : order.thenComparing(by);
        }
        if (order != null) found.sort(order);
        int rows = Math.max(0, MediaReplies.firstInt(q, "rows", 50));
        int start = Math.min(found.size(), (Math.max(1, MediaReplies.firstInt(q, "page", 1)) - 1) * rows);
        List<String> fields = q.getOrDefault("fl[]", List.of("identifier"));
        List<Object> docs = new ArrayList<>();
        for (Map<String, String> i : found.subList(start, Math.min(found.size(), start + rows))) {
            Map<String, Object> doc = MediaReplies.obj();
            for (String f : fields) {
                if (f.equals("collection")) doc.put(f, MediaReplies.list(i.get(f)));
                else if (f.equals("downloads")) doc.put(f, MediaReplies.num(i.get(f)));
                else if (i.containsKey(f) && !i.get(f).isEmpty()) doc.put(f, i.get(f));
            }
            docs.add(doc);
        }
        MediaReplies.sendJson(ex, 200, MediaReplies.obj(
            "responseHeader", MediaReplies.obj("status", 0, "params", MediaReplies.obj("query", MediaReplies.first(q, "q", ""),
                "rows", String.valueOf(rows))),
            "response", MediaReplies.obj("numFound", found.size(), "start", start, "docs", docs)));
    }

    // ---- the query language: OR binds looser than AND; terms side by side are joined by AND ----

    private Predicate<Map<String, String>> or(List<String> t, int[] at) {
        Predicate<Map<String, String>> p = and(t, at);
        while (at[0] < t.size() && t.get(at[0]).equals("OR")) {
            at[0]++;
            p = p.or(and(t, at));
        }
        return p;
    }

    private Predicate<Map<String, String>> and(List<String> t, int[] at) {
        Predicate<Map<String, String>> p = unary(t, at);
        while (at[0] < t.size() && !t.get(at[0]).equals("OR") && !t.get(at[0]).equals(")")) {
            if (t.get(at[0]).equals("AND")) at[0]++;
            p = p.and(unary(t, at));
        }
        return p;
    }

    private Predicate<Map<String, String>> unary(List<String> t, int[] at) {
        if (at[0] >= t.size()) throw new IllegalArgumentException("query ends too soon");
        String token = t.get(at[0]++);
        if (token.equals("NOT")) return unary(t, at).negate();
        if (token.equals("(")) {
            Predicate<Map<String, String>> p = or(t, at);
            if (at[0] >= t.size() || !t.get(at[0]++).equals(")")) throw new IllegalArgumentException("missing )");
            return p;
        }
        if (at[0] < t.size() && t.get(at[0]).equals(":")) {
            // field:value or field:(...): the value is its own small query of words and quoted phrases.
            at[0]++;
            List<String> value = new ArrayList<>();
            int depth = 0;
            do {
                if (at[0] >= t.size()) throw new IllegalArgumentException("no value for " + token);
                String v = t.get(at[0]++);
                depth += v.equals("(") ? 1 : v.equals(")") ? -1 : 0;
                value.add(v);
            } while (depth > 0);
            int[] inner = {0};
            Predicate<Map<String, String>> p = valueOr(token, value, inner);
            if (inner[0] != value.size()) throw new IllegalArgumentException("unexpected " + value.get(inner[0]));
            return p;
        }
        String word = token.replace("\"", "").toLowerCase(Locale.ROOT);
        // A bare term is matched only against the title and creator text here, while archive.org's
        // default search also looks at other fields such as the description and subjects.
        return i -> (i.get("title") + " " + i.get("creator")).toLowerCase(Locale.ROOT).contains(word);
    }

    private Predicate<Map<String, String>> valueOr(String field, List<String> t, int[] at) {
        Predicate<Map<String, String>> p = valueAnd(field, t, at);
        while (at[0] < t.size() && t.get(at[0]).equals("OR")) {
            at[0]++;
            p = p.or(valueAnd(field, t, at));
        }
        return p;
    }

    private Predicate<Map<String, String>> valueAnd(String field, List<String> t, int[] at) {
        Predicate<Map<String, String>> p = valueAtom(field, t, at);
        while (at[0] < t.size() && !t.get(at[0]).equals("OR") && !t.get(at[0]).equals(")")) {
            if (t.get(at[0]).equals("AND")) at[0]++;
            p = p.and(valueAtom(field, t, at));
        }
        return p;
    }

    private Predicate<Map<String, String>> valueAtom(String field, List<String> t, int[] at) {
        if (at[0] >= t.size()) throw new IllegalArgumentException("value ends too soon");
        String token = t.get(at[0]++);
        if (token.equals("NOT")) return valueAtom(field, t, at).negate();
        if (token.equals("(")) {
            if (at[0] < t.size() && t.get(at[0]).equals(")")) {
                at[0]++;
                return i -> false;
            }
            Predicate<Map<String, String>> p = valueOr(field, t, at);
            if (at[0] >= t.size() || !t.get(at[0]++).equals(")")) throw new IllegalArgumentException("missing )");
            return p;
        }
        boolean phrase = token.startsWith("\"");
        String value = token.replace("\"", "").toLowerCase(Locale.ROOT);
        return i -> fieldHas(i, field, value, phrase);
    }

    /** Titles and creators hold words or phrases; formats are those of the item's files; other fields are equal. */
    private boolean fieldHas(Map<String, String> item, String field, String value, boolean phrase) {
        switch (field) {
            case "title":
            case "creator": {
                String text = item.get(field).toLowerCase(Locale.ROOT);
                if (phrase) return text.contains(value);
                return List.of(text.split("[^\\p{L}\\p{N}]+")).contains(value);
            }
            case "collection":
                return MediaReplies.list(item.get("collection").toLowerCase(Locale.ROOT)).contains(value);
            case "format":
                for (Map<String, String> f : filesOf(item)) if (f.get("format").equalsIgnoreCase(value)) return true;
                return false;
            default:
                return item.containsKey(field) && item.get(field).equalsIgnoreCase(value);
        }
    }
}
