// Stand-in for LibriVox (host librivox.org): /api/feed/audiobooks?format=json with the limit, since,
// title (a leading '^' anchors it at the start) and author filters, and each book's chapter feed
// /rss/<id>, whose enclosures are the book's files at the Internet Archive stand-in. Computed from
// data/librivox-books.tsv and the chapters of data/archive-files.tsv.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class LibriVoxServer implements HttpHandler {
    private static final String CHAPTER_FORMAT = "64Kbps MP3";

    private final List<Map<String, String>> books;
    private final List<Map<String, String>> files;

    public LibriVoxServer() {
        this(MediaReplies.defaultData());
    }

    public LibriVoxServer(Path data) {
        this.books = MediaReplies.table(data.resolve("librivox-books.tsv"));
        this.files = MediaReplies.table(data.resolve("archive-files.tsv"));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        List<String> path = MediaReplies.segments(ex);
        if (path.equals(List.of("api", "feed", "audiobooks"))) {
            // The reply is always JSON, whatever the format parameter asks for, while LibriVox
            // also offers other formats such as XML.
            MediaReplies.sendJson(ex, 200, MediaReplies.obj("books", find(MediaReplies.query(ex))));
        } else if (path.size() == 2 && path.get(0).equals("rss") && book(path.get(1)) != null) {
            MediaReplies.sendText(ex, 200, "application/rss+xml; charset=utf-8", feed(book(path.get(1))));
        } else {
            MediaReplies.notFound(ex);
        }
    }

    private Map<String, String> book(String id) {
        for (Map<String, String> b : books) if (b.get("id").equals(id)) return b;
        return null;
    }

    private List<Object> find(Map<String, List<String>> q) {
        long now = System.currentTimeMillis() / 1000;
        long since = Long.parseLong(MediaReplies.first(q, "since", "0").trim());
        String title = MediaReplies.first(q, "title", "").toLowerCase(Locale.ROOT);
        String author = MediaReplies.first(q, "author", "").toLowerCase(Locale.ROOT);
        int limit = Math.max(0, MediaReplies.firstInt(q, "limit", 50));
        List<Object> out = new ArrayList<>();
        for (Map<String, String> b : books) {
            if (out.size() >= limit) break;
            if (now - MediaReplies.num(b.get("age_days")) * 86_400L < since) continue;
            String t = b.get("title").toLowerCase(Locale.ROOT);
            if (title.startsWith("^") ? !t.startsWith(title.substring(1)) : !t.contains(title)) continue;
            if (!b.get("authors").toLowerCase(Locale.ROOT).contains(author)) continue;
            out.add(json(b));
        }
        return out;
    }

    private Map<String, Object> json(Map<String, String> b) {
        List<Object> authors = new ArrayList<>();
        for (String name : b.get("authors").split(";")) {
            int space = name.lastIndexOf(' ');
            // Authors carry only a first and last name, split at the last space, whereas LibriVox
            // also gives each author an id and birth and death years.
            authors.add(MediaReplies.obj("first_name", space < 0 ? "" : name.substring(0, space).trim(),
                "last_name", name.substring(space + 1).trim()));
        }
        String item = b.get("archive");
        int secs = MediaReplies.num(b.get("totaltimesecs"));
        return MediaReplies.obj(
            "id", b.get("id"), "title", b.get("title"), "description", b.get("description"), "language", b.get("language"),
            "num_sections", String.valueOf(chapters(item).size()),
            "url_rss", "https://librivox.org/rss/" + b.get("id"),
            "url_zip_file", "https://archive.org/compress/" + item + "/formats=64KBPS%20MP3&file=/" + item + ".zip",
            "url_iarchive", "https://archive.org/details/" + item,
            "totaltime", String.format("%d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60),
            "totaltimesecs", secs, "authors", authors);
    }

    private List<Map<String, String>> chapters(String item) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> f : files) if (f.get("identifier").equals(item) && f.get("format").equals(CHAPTER_FORMAT)) out.add(f);
        return out;
    }

    private String feed(Map<String, String> b) {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<rss version=\"2.0\" xmlns:itunes=\"http://www.itunes.com/dtds/podcast-1.0.dtd\"><channel>\n");
        x.append("<title>").append(MediaReplies.xml(b.get("title"))).append("</title>\n")
            .append("<itunes:author>").append(MediaReplies.xml(b.get("authors").replace(";", ", "))).append("</itunes:author>\n")
            .append("<description>").append(MediaReplies.xml(b.get("description"))).append("</description>\n");
        for (Map<String, String> f : chapters(b.get("archive"))) {
            int secs = (int) Double.parseDouble(f.get("length"));
            x.append("<item><title>").append(MediaReplies.xml(f.get("title"))).append("</title>")
                .append("<guid>").append(b.get("archive")).append('/').append(MediaReplies.xml(f.get("name"))).append("</guid>")
                .append("<itunes:duration>").append(String.format("%d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60))
                .append("</itunes:duration>")
                .append("<enclosure url=\"https://archive.org/download/").append(b.get("archive")).append('/')
                .append(MediaReplies.xml(f.get("name"))).append("\" type=\"audio/mpeg\"/></item>\n");
        }
        return x.append("</channel></rss>\n").toString();
    }
}
