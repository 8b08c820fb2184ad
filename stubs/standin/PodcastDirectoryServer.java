// Stand-in for the podcast directory (host itunes.apple.com: /search, /lookup and the top-show
// charts /<country>/rss/toppodcasts/limit=N[/genre=G]/json) and for the shows' RSS feeds, episode
// audio and artwork (host feeds.podcasts.test), computed from data/podcasts.tsv and
// data/podcast-episodes.tsv.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PodcastDirectoryServer implements HttpHandler {
    static final String FEEDS = "https://feeds.podcasts.test";
    private static final Pattern CHART = Pattern.compile("/*(\\w{2})?/rss/toppodcasts/limit=(\\d+)(?:/genre=(\\d+))?/json");

    private final Path data;
    private final List<Map<String, String>> shows;
    private final List<Map<String, String>> episodes;

    public PodcastDirectoryServer() {
        this(MediaReplies.defaultData());
    }

    public PodcastDirectoryServer(Path data) {
        this.data = data;
        this.shows = MediaReplies.table(data.resolve("podcasts.tsv"));
        this.episodes = MediaReplies.table(data.resolve("podcast-episodes.tsv"));
        shows.sort(Comparator.comparingInt((Map<String, String> s) -> MediaReplies.num(s.get("popularity"))).reversed());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        List<String> path = MediaReplies.segments(ex);
        Map<String, List<String>> q = MediaReplies.query(ex);
        Matcher chart = CHART.matcher(MediaReplies.decode(MediaReplies.path(ex)));
        // Query parameters such as media, entity and country are never read here, so search and
        // lookup always answer with podcasts from the whole table, while the real iTunes API
        // filters by them and, for a lookup with entity=podcastEpisode, also returns episodes.
        if (path.equals(List.of("search"))) {
            search(ex, q);
        } else if (path.equals(List.of("lookup"))) {
            List<Object> results = new ArrayList<>();
            for (String id : MediaReplies.list(MediaReplies.first(q, "id", ""))) {
                Map<String, String> show = show(id);
                if (show != null) results.add(result(show));
            }
            MediaReplies.sendJson(ex, 200, MediaReplies.obj("resultCount", results.size(), "results", results));
        } else if (chart.matches()) {
            chart(ex, chart.group(1), Integer.parseInt(chart.group(2)), chart.group(3));
        } else if (path.size() == 2 && path.get(0).equals("feed") && show(path.get(1).replace(".xml", "")) != null) {
            MediaReplies.sendText(ex, 200, "application/rss+xml; charset=utf-8", feed(show(path.get(1).replace(".xml", ""))));
        } else if (path.size() == 2 && path.get(0).equals("art") && show(path.get(1).replace(".png", "")) != null) {
            MediaReplies.sendFile(ex, data.resolve("cover.png"));
        } else if (path.size() == 3 && path.get(0).equals("audio") && episode(path.get(1), path.get(2)) != null) {
            MediaReplies.sendFile(ex, MediaReplies.mediaFor(data, path.get(2)));
        } else {
            MediaReplies.notFound(ex);
        }
    }

    private Map<String, String> show(String id) {
        for (Map<String, String> s : shows) if (s.get("id").equals(id)) return s;
        return null;
    }

    private Map<String, String> episode(String showId, String file) {
        for (Map<String, String> e : episodes) {
            if (e.get("show").equals(showId) && file.equals(e.get("guid") + extension(e))) return e;
        }
        return null;
    }

    private static String extension(Map<String, String> episode) {
        return episode.get("type").startsWith("video") ? ".mp4" : ".mp3";
    }

    /** Shows whose title or author holds every word of the term, most popular first. */
    private void search(HttpExchange ex, Map<String, List<String>> q) throws IOException {
        String[] words = MediaReplies.first(q, "term", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
        // The limit defaults to 50 as in the iTunes Search API, but the real API's upper cap of
        // 200 is not applied.
        int limit = MediaReplies.firstInt(q, "limit", 50);
        List<Object> results = new ArrayList<>();
        for (Map<String, String> s : shows) {
            String text = (s.get("title") + " " + s.get("author")).toLowerCase(Locale.ROOT);
            boolean all = words.length > 0 && !words[0].isEmpty();
            for (String w : words) all &= text.contains(w);
            if (all && results.size() < limit) results.add(result(s));
        }
        MediaReplies.sendJson(ex, 200, MediaReplies.obj("resultCount", results.size(), "results", results));
    }

    private Map<String, Object> result(Map<String, String> s) {
        long id = Long.parseLong(s.get("id"));
        // All three artwork sizes point at one URL, and /art sends the same cover.png for every
        // show, where the real directory gives a separate image for each size.
        String art = FEEDS + "/art/" + s.get("id") + ".png";
        return MediaReplies.obj(
            "wrapperType", "track", "kind", "podcast", "collectionId", id, "trackId", id,
            "artistName", s.get("author"), "collectionName", s.get("title"), "trackName", s.get("title"),
            "feedUrl", FEEDS + "/feed/" + s.get("id") + ".xml",
            "artworkUrl60", art, "artworkUrl100", art, "artworkUrl600", art,
            "primaryGenreName", s.get("genre"), "genreIds", List.of(s.get("genreId")),
            "trackCount", showEpisodes(s.get("id")).size());
    }

    /** The chart of a storefront (all storefronts when none is given), optionally of one genre, by popularity. */
    private void chart(HttpExchange ex, String country, int limit, String genre) throws IOException {
        List<Object> entries = new ArrayList<>();
        for (Map<String, String> s : shows) {
            if (country != null && !MediaReplies.list(s.get("countries")).contains(country.toLowerCase(Locale.ROOT))) continue;
            if (genre != null && !genre.equals(s.get("genreId"))) continue;
            if (entries.size() >= limit) break;
            // Entries carry only name, artist, id and category, while the real chart feed also
            // gives fields such as im:image that this one leaves out.
            entries.add(MediaReplies.obj(
                "im:name", MediaReplies.obj("label", s.get("title")),
                "im:artist", MediaReplies.obj("label", s.get("author")),
                "id", MediaReplies.obj("label", FEEDS + "/feed/" + s.get("id") + ".xml",
                    "attributes", MediaReplies.obj("im:id", s.get("id"))),
                "category", MediaReplies.obj("attributes", MediaReplies.obj("im:id", s.get("genreId"), "label", s.get("genre")))));
        }
        MediaReplies.sendJson(ex, 200, MediaReplies.obj("feed", MediaReplies.obj(
            "title", MediaReplies.obj("label", "Top Podcasts"), "entry", entries)));
    }

    private List<Map<String, String>> showEpisodes(String showId) {
        SimpleDateFormat rfc = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> e : episodes) if (e.get("show").equals(showId)) out.add(e);
        out.sort(Comparator.comparingLong((Map<String, String> e) -> {
            try {
                return rfc.parse(e.get("pubDate")).getTime();
            } catch (java.text.ParseException bad) {
                return 0L;
            }
        }).reversed());
        return out;
    }

    /** The show's RSS 2.0 feed, newest episode first, each with an enclosure on this host. */
    private String feed(Map<String, String> s) throws IOException {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<rss version=\"2.0\" xmlns:itunes=\"http://www.itunes.com/dtds/podcast-1.0.dtd\"><channel>\n");
        x.append("<title>").append(MediaReplies.xml(s.get("title"))).append("</title>\n")
            .append("<itunes:author>").append(MediaReplies.xml(s.get("author"))).append("</itunes:author>\n")
            .append("<itunes:image href=\"").append(FEEDS).append("/art/").append(s.get("id")).append(".png\"/>\n")
            .append("<description>").append(MediaReplies.xml(s.get("description"))).append("</description>\n");
        for (Map<String, String> e : showEpisodes(s.get("id"))) {
            String file = e.get("guid") + extension(e);
            long size = Files.size(MediaReplies.mediaFor(data, file));
            x.append("<item><title>").append(MediaReplies.xml(e.get("title"))).append("</title>")
                .append("<guid isPermaLink=\"false\">").append(MediaReplies.xml(e.get("guid"))).append("</guid>")
                .append("<pubDate>").append(e.get("pubDate")).append("</pubDate>")
                .append("<itunes:author>").append(MediaReplies.xml(s.get("author"))).append("</itunes:author>")
                .append("<itunes:duration>").append(e.get("duration")).append("</itunes:duration>")
                .append("<description>").append(MediaReplies.xml(e.get("description"))).append("</description>")
                .append("<enclosure url=\"").append(FEEDS).append("/audio/").append(s.get("id")).append('/').append(file)
                .append("\" length=\"").append(size).append("\" type=\"").append(e.get("type")).append("\"/></item>\n");
        }
        return x.append("</channel></rss>\n").toString();
    }
}
