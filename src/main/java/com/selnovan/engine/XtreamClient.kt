/*
 * Fetches live, movie and series catalogues from an Xtream player API and keeps each response as a
 * file on disk. URLs are built from the normalized host and the credentials. Downloads go through
 * PoliteHttp into a folder shared by every config with the same service key, except account.json,
 * which stays in a per-provider folder. The files are then parsed by XtreamParsers, VodParsers or
 * VodIndexFile. Freshness is judged from file modification times against the injected clock, so
 * the cache files and refreshFailedAt are the only state carried between calls.
 */
package com.selnovan.engine

import unnamed.UiMessages
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * maxAgeMs defaults to 12 hours and minForceIntervalMs to 10 minutes; every age check reads time
 * through now, never the system clock directly.
 */
class XtreamClient(
    private val config: ProviderConfig,
    private val http: PoliteHttp,
    cacheRoot: File,
    private val maxAgeMs: Long = 12 * 60 * 60_000L,
    private val minForceIntervalMs: Long = 10 * 60_000L,
    private val now: () -> Long = System::currentTimeMillis,
) {
    private val base = normalizeHost(config.host)
    private val cacheDir = File(cacheRoot, config.id)
    /**
     * Configs whose service keys map to the same folder read and overwrite the same catalogue
     * files.
     */
    private val sharedDir = File(cacheRoot, sharedFolder(config))
    // Epoch milliseconds of the last failed refresh.
    @Volatile
    var refreshFailedAt: Long = 0L
        private set

    /**
     * A null action yields the bare endpoint, which accountInfo uses to fetch account data; any
     * other action is appended as "&action=<value>" without further encoding.
     */
    private fun apiUrl(action: String?): String {
        val user = URLEncoder.encode(config.username, "UTF-8")
        val pass = URLEncoder.encode(config.password, "UTF-8")
        return "$base/player_api.php?username=$user&password=$pass" +
            (action?.let { "&action=$it" } ?: "")
    }

    /**
     * The stamp pairs the older modification time with the summed sizes of both live files, so
     * rewriting either one changes it. Times 1000 and 1500 with sizes 200 and 800 give Stamp(1000,
     * 1000). Returns null until both files exist.
     */
    fun liveSortedInfo(): Pair<File, SortedStore.Stamp>? {
        val categories = File(sharedDir, "live_categories.json")
        val channels = File(sharedDir, "live_streams.json")
        if (!categories.exists() || !channels.exists()) return null
        val file = File(sharedDir, "live_sorted.bin")
        val stamp = SortedStore.Stamp(
            minOf(categories.lastModified(), channels.lastModified()),
            categories.length() + channels.length(),
        )
        return Pair(file, stamp)
    }

    private fun cachedDownload(
        url: String, target: File,
        onProgress: ((Long, Long) -> Unit)? = null,
    ): File {
        // When the download fails but an older copy exists, that stale copy is returned; with no
        // copy the IOException reaches the caller.
        if (!fresh(target)) {
            try {
                http.download(url, target, false, onProgress)
            } catch (error: IOException) {
                // Keep the last cached response when the download fails.
                if (!target.exists()) throw error
            }
        }
        return target
    }

    /**
     * Strictly younger than maxAgeMs counts as fresh: with the 12-hour default, a file written
     * 11h59m ago is reused and one written exactly 12h ago is fetched again.
     */
    private fun fresh(file: File) =
        file.exists() && now() - file.lastModified() < maxAgeMs

    /**
     * No freshness check here: each call downloads again, and a failed download propagates.
     */
    fun accountInfo(): AccountInfo {
        val file = File(cacheDir, "account.json")
        http.download(apiUrl(null), file)
        return file.inputStream().use(XtreamParsers.INSTANCE::parseAccount)
    }

    /** The Xtream XMLTV endpoint for this account. */
    fun xmltvUrl(): String {
        val user = URLEncoder.encode(config.username, "UTF-8")
        val pass = URLEncoder.encode(config.password, "UTF-8")
        return "$base/xmltv.php?username=$user&password=$pass"
    }

    fun getGuideFile(): File = File(sharedDir, "guide.bin")

    /** Short EPG URL for one stream. */
    @Throws(UnsupportedEncodingException::class)
    fun epgUrl(streamId: String, limit: Int = 4) =
        apiUrl("get_short_epg") + "&stream_id=" + URLEncoder.encode(streamId, "UTF-8") + "&limit=$limit"

    /**
     * Loads ALL categories and ALL live channels.
     *
     * Two downloads and two parses; the cached files are used while they are
     * fresh enough for the requested policy.
     */
    fun loadLive(
        request: RefreshPolicy,
        onState: ((LoadEvent) -> Unit)?,
    ): LoadResult {
        val categories = File(sharedDir, "live_categories.json")
        val channels = File(sharedDir, "live_streams.json")
        val cached = categories.exists() && channels.exists()
        // The older of the two files bounds the age of the cached catalogue.
        val cachedAt = if (cached)
            minOf(categories.lastModified(), channels.lastModified())
        else 0L
        // With no cache, cachedAt is 0, so age is the whole clock value, but that branch fetches
        // unconditionally anyway.
        val age = now() - cachedAt

        // For example, a catalogue cached 5 minutes ago is not refetched even under FORCE (300000
        // < 600000 ms); other policies wait until it is 12 hours old.
        val fetch = if (!cached) true else if (request == RefreshPolicy.FORCE) {
            age >= minForceIntervalMs
        } else {
            age >= maxAgeMs
        }
        var fetched = false

        if (fetch) {
            // An automatic refresh over a cached catalogue uses short timeouts
            // and falls back to the cache when it fails.
            val quietRefresh = cached && request != RefreshPolicy.FORCE
            // refreshFailedAt starts at 0, so the first quiet refresh is never held back.
            if (quietRefresh && now() - refreshFailedAt < 30 * 60_000L) {
                // Wait 30 minutes after a failed refresh before asking the provider again.
            } else {
            try {
                onState?.invoke(LoadEvent(LoadStage.DOWNLOADING_CATEGORIES))
                http.download(
                    apiUrl("get_live_categories"), categories,
                    onProgress = { done, total -> onState?.invoke(LoadEvent(LoadStage.DOWNLOADING_CATEGORIES, done, total)) },
                    maxAttempts = if (quietRefresh) 1 else 3,
                    timeoutMs = if (quietRefresh) 6_000 else 20_000,
                )
                onState?.invoke(LoadEvent(LoadStage.DOWNLOADING_CHANNELS))
                http.download(
                    apiUrl("get_live_streams"), channels,
                    onProgress = { done, total -> onState?.invoke(LoadEvent(LoadStage.DOWNLOADING_CHANNELS, done, total)) },
                    maxAttempts = if (quietRefresh) 1 else 3,
                    timeoutMs = if (quietRefresh) 6_000 else 20_000,
                )
                onState?.invoke(LoadEvent(LoadStage.READING))
                // Set only after both downloads return, so the result reports fresh data only when
                // both files were replaced.
                fetched = true
            } catch (network: IOException) {
                // With a cached catalogue the failure is remembered and the cache is used.
                if (!quietRefresh) throw network
                refreshFailedAt = now()
            }
            }
        }

        // Parsing runs in every case that reaches this point, whether the files are new or reused.
        val categoryList = categories.inputStream().use {
            XtreamParsers.INSTANCE.parseCategories(config.id, it)
        }
        val channelList =
            channels.inputStream().use { XtreamParsers.INSTANCE.parseLiveStreams(config.id, it) }

        // The flag is true when the data came from the cache, and the time is either the fetch
        // time or the older cached file's time.
        return LoadResult(RawCatalog(categoryList, channelList),
            !fetched, if (fetched) now() else cachedAt)
    }

    fun vodCategories(type: VodKind): List<VodCategory>? {
        val action = if (type == VodKind.MOVIE) "get_vod_categories" else "get_series_categories"
        // The file name comes from type.tag, so movie and series category lists are cached
        // separately.
        val file = cachedDownload(apiUrl(action), File(sharedDir, "${type.tag}_categories.json"))
        // On a parse failure the file is deleted, a message is shown and null is returned, so the
        // next call downloads it again.
        return try { file.inputStream().use { VodParsers.parseCategories(config.id, type, it) } }
        catch (_: Exception) { file.delete(); UiMessages.show("The provider did not send a valid category list."); null }
    }

    /** Movies or series of one category, cached per category. */
    fun vodItems(type: VodKind, categoryId: String, onState: ((Long, Long) -> Unit)? = null): List<VodItem>? {
        val action = if (type == VodKind.MOVIE) "get_vod_streams" else "get_series"
        val url = apiUrl(action) + "&category_id=" + URLEncoder.encode(categoryId, "UTF-8")
        // Only letters and digits of the category id go into the file name, so ids "12/a" and
        // "12a" share one cache file.
        val file = cachedDownload(url, File(File(sharedDir, "vod"), type.tag + "_" + categoryId.filter(Char::isLetterOrDigit) + ".json"), onState)
        return try {
            file.inputStream().use { if (type == VodKind.MOVIE) VodParsers.parseMovies(config.id, it) else VodParsers.parseSeriesList(config.id, it) }
        } catch (_: Exception) {
            // Removing a malformed cache file makes the next call download it again.
            file.delete(); UiMessages.show("The provider did not send a valid movie list."); null
        }
    }


    /**
     * The provider's complete movie or series catalogue, downloaded in one
     * request and kept as a compact index file that is rebuilt once it is
     * older than [maxAgeMs].
     */
    @Throws(IOException::class)
    fun vodIndex(type: VodKind, maxAgeMs: Long = 72 * 60 * 60_000L,
                 onState: ((Long, Long) -> Unit)? = null): List<VodItem> {
        // This maxAgeMs parameter shadows the constructor's, defaulting to 72 hours for the index.
        val store = File(sharedDir, "${type.tag}_index.tsv")
        if (!store.exists() || now() - store.lastModified() >= maxAgeMs) {
            val file = File(sharedDir, "${type.tag}_all.json.download")
            val action = if (type == VodKind.MOVIE) "get_vod_streams" else "get_series"
            try {
                // The response goes to a temporary .download file that the finally block removes
                // in every outcome, including a parse error, which is not caught and propagates.
                http.download(apiUrl(action), file, false, onState)
                val items = file.inputStream().use {
                    if (type == VodKind.MOVIE) VodParsers.parseMovies(config.id, it)
                    else VodParsers.parseSeriesList(config.id, it)
                };    VodIndexFile.INSTANCE.write(items, store)
            } catch (error: IOException) {
                // Keep the existing index when the refresh fails.
                if (!store.exists()) throw error
            } finally { file.delete() }
        }
        // Whether or not it was refreshed, the list returned is read back from the compact index
        // file, not from the parsed response.
        return VodIndexFile.INSTANCE.readCompact(config.id, type, store)
    }

    fun movieDetails(streamId: String): MovieDetails? {
        val url = apiUrl("get_vod_info") + "&vod_id=" + URLEncoder.encode(streamId, "UTF-8")
        // Details are cached per stream id under the same letter-and-digit filtering as category
        // files.
        val file = cachedDownload(url, File(File(sharedDir, "vod"), "movie_info_${streamId.filter(Char::isLetterOrDigit)}.json"))
        return try { file.inputStream().use(VodParsers::parseMovieDetails) }
        catch (_: Exception) { file.delete(); UiMessages.show("The provider did not send a valid movie list."); null }
    }

    fun seriesDetails(seriesId: String, seriesTitle: String): SeriesDetails? {
        val url = apiUrl("get_series_info") + "&series_id=" + URLEncoder.encode(seriesId, "UTF-8")
        val file = cachedDownload(url, File(File(sharedDir, "vod"), "series_info_${seriesId.filter(Char::isLetterOrDigit)}.json"))
        // The series title is handed to the parser with the response; the id is used only for the
        // URL and the file name.
        return try { file.inputStream().use { VodParsers.parseSeriesDetails(seriesTitle, it) } }
        catch (_: Exception) { file.delete(); UiMessages.show("The provider did not send a valid series list."); null }
    }

    /**
     * These direct playback URLs are built locally; nothing is downloaded or cached.
     */
    fun movieUrl(streamId: String, extension: String): String =
        "$base/movie/${config.username}/${config.password}/$streamId.$extension"

    fun episodeUrl(episodeId: String, extension: String): String =
        "$base/series/${config.username}/${config.password}/$episodeId.$extension"

    fun liveStreamUrl(streamId: String, extension: String): String =
        "$base/live/${config.username}/${config.password}/$streamId.$extension"

    companion object {
        fun normalizeHost(raw: String): String {
            // trimEnd removes every trailing slash, so " host:8080// " becomes "host:8080" before
            // the scheme check.
            var h = raw.trim().trimEnd('/')
            if (!h.startsWith("http://", true) && !h.startsWith("https://", true)) h = "http://$h"
            return h
        }

        /** Cache folder named after the service key, or the provider id when the key is empty. */
        fun sharedFolder(config: ProviderConfig): String {
            // Only lowercase letters, digits, dots and hyphens survive; "My.TV" becomes "_y.__",
            // giving folder "svc-_y.__".
            val service = config.serviceKey.replace(Regex("[^a-z0-9.-]"), "_")
            return "svc-" + service.ifEmpty { config.id }
        }
    }
}
