package com.selnovan.engine

import java.io.File
import java.io.IOException
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.UUID

/**
 * The catalogue facade for the UI. It owns one [PoliteHttp] per provider; they
 * are not shared between providers.
 *
 * There is exactly one [httpFactory]: the live load, the EPG fetch and the VOD
 * detail fetches all obtain their client through [httpFor]. Clients are cached per
 * provider for the service's lifetime.
 */
class CatalogService(
    private val cacheRoot: File,
    private val sorter: CatalogSorter = CatalogSorter(),
    private val httpFactory: () -> PoliteHttp = { PoliteHttp() },
    private val now: () -> Long = { System.currentTimeMillis() },
) {
    /** Maximum age of a cached catalogue before it is fetched again (12 hours by default). */
    @Volatile
    var maxAgeMs: Long = 12 * 60 * 60_000L

    // Guarded by the lock on this via httpFor. At most one client per provider id.
    private val https = HashMap<String, PoliteHttp>()

    // In-memory sorted catalogue per provider.
    private val memory = HashMap<String, SortedCatalog>()

    // Whether to persist the sorted catalogue to disk.
    @Volatile
    private var saveSorted: Boolean = false

    // Tag the persisted sorted catalogue is written and read with.
    @Volatile
    private var sortedTag: String = ""

    // Keyed by "providerId:streamId", guarded by its own lock, not by this.
    private val epgCache = HashMap<String, Pair<Long, EpgResult>>()

    // Found stays fresh for 10 minutes unless the current programme's end, in seconds, has passed.
    // Fetched at 0 with the programme ending at 4 minutes, it is refetched from 4 minutes.
    private fun epgFresh(fetchedAtMs: Long, result: EpgResult, nowMs: Long): Boolean = when (result) {
        // Ten minutes, but not once the current programme has ended.
        is EpgResult.Found -> nowMs - fetchedAtMs < 10 * 60_000L &&
            (result.data.now?.endSec?.let { nowMs / 1000 < it } ?: true)
        // "This channel has no guide" is only worth believing for a while.
        EpgResult.NoData -> nowMs - fetchedAtMs < 30 * 60_000L
        // A failure is the one to re-try soon.
        is EpgResult.Failed -> nowMs - fetchedAtMs < 60_000L
        // Never expire once cached.
        EpgResult.Unsupported, EpgResult.Disabled -> true
    }

    /** The one way to obtain a provider's HTTP client. Everything below goes through it. */
    @Synchronized
    private fun httpFor(id: String): PoliteHttp = https.getOrPut(id) { httpFactory() }

    /**
     * The current and next programme for a channel.
     *
     * Only Xtream carries an EPG endpoint. An M3U source reports [EpgResult.Unsupported].
     */
    fun epg(config: ProviderConfig, channel: SortedChannel, timeZone: String?): EpgResult {
        if (config.type != ProviderType.XTREAM) return EpgResult.Unsupported
        if (channel.epgId.isNullOrBlank()) return EpgResult.NoData

        val key = "${config.id}:${channel.streamId}"
        // Taken before the download, so a cached entry ages from the moment of the request.
        val nowMs = now()
        // The lock is not held during the fetch. Concurrent misses for one key may each download,
        // and the last write wins.
        synchronized(epgCache) {
            epgCache[key]?.let { (fetchedAt, result) ->
                if (epgFresh(fetchedAt, result, nowMs)) return result
            }
        }

        val fetched = fetchEpg(config, channel, timeZone, nowMs)
        synchronized(epgCache) { epgCache[key] = nowMs to fetched }
        return fetched
    }

    private fun fetchEpg(
        config: ProviderConfig,
        channel: SortedChannel,
        timeZone: String?,
        nowMs: Long,
    ): EpgResult {
        val dir = File(cacheRoot, config.id)
        val tmp = File(dir, "epg_${channel.streamId}_${UUID.randomUUID()}.json")
        return try {
            httpFor(config.id).download(xtreamClient(config).epgUrl(channel.streamId), tmp, false)
            // An unknown or missing time zone falls back to UTC.
            val zone = runCatching { ZoneId.of(timeZone) }.getOrDefault(ZoneOffset.UTC)
            // The parser takes the current time in seconds, the unit of endSec.
            val parsed = tmp.inputStream().use { EpgParser.parse(it, nowMs / 1000, zone) }
            if (parsed == null) EpgResult.NoData else EpgResult.Found(parsed)
        } catch (e: ProviderRejectedException) {
            // A 404 is a normal, cacheable answer: this channel simply has no guide.
            if (e.httpCode == 404) EpgResult.NoData
            else EpgResult.Failed("The provider refused the guide request (${e.httpCode}).")
        } catch (e: ProviderCoolingDownException) {
            // Failed is kept for one minute, so this retries soon.
            EpgResult.Failed("Waiting before asking the provider again.")
        } catch (e: IOException) {
            EpgResult.Failed("Could not load the guide.")
        } finally {
            // Throwaway: the guide is cached in memory, not on disk.
            tmp.delete()
        }
    }

    /** Discards the in-memory sorted catalogue and VOD categories for one provider. */
    fun forget(providerId: String) {
        // Only the sorted catalogue and VOD categories go. The EPG cache and the HTTP client are
        // kept.
        synchronized(this) {
            vodCategoryMemory.keys.removeAll { it.startsWith("$providerId:") }
        }
        synchronized(this) {
            memory.remove(providerId)
        }
    }

    /**
     * Loads and merges every enabled provider; default providers take precedence
     * in the merge.
     */
    fun loadCombined(providers: List<ProviderConfig>, policy: RefreshPolicy, ev: ((LoadEvent) -> Unit)?): SortedCatalog {
        val active = providers.filter { it.enabled }
        val sorted = active.map { loadSorted(it, policy, ev) }
        // sortedByDescending is stable, so default providers come first and each group keeps its
        // list order.
        val combined = ChannelMerger.merge(
            sorted.flatMap { it.channels },
            providers.filter { it.enabled }.sortedByDescending { it.isDefault }.map { it.id },
        )
        return SortedCatalog(categories = sorted.flatMap { it.categories }, channels = combined)
    }

    // The whole load, network included, holds the lock on this, so forget, vodCategories and
    // httpFor wait for it.
    @Synchronized
    fun loadSorted(config: ProviderConfig, policy: RefreshPolicy, ev: ((LoadEvent) -> Unit)?): SortedCatalog {
        // Fastest path: keep the in-memory sorted catalogue.
        if (policy == RefreshPolicy.IF_STALE) {
            // IF_STALE trusts the in-memory copy whatever its age. Any other policy skips both
            // caches.
            memory[config.id]?.let { return it }
        }

        // With persistence off, the persisted sorted catalogue is never touched.
        if (saveSorted && policy == RefreshPolicy.IF_STALE) {
            var info = sortedInfo(config)
            if (info != null) {
                // A stale stamp still counts while a failed Xtream refresh is within
                // its 30-minute cooldown.
                if (now() - info.second.fetchedAtMs >= maxAgeMs &&
                    (config.type != ProviderType.XTREAM ||
                        now() - xtreamClient(config).refreshFailedAt >= 30 * 60_000L)
                ) {
                    info = null
                }
                if (info != null) {
                    val (file, stamp) = info
                    val fromDisk = SortedStore.INSTANCE.read(file, sortedTag, stamp)
                    // An unreadable cache is ignored; we then fall through to the source.
                    if (fromDisk != null) {
                        memory[config.id] = fromDisk
                        ev?.invoke(LoadEvent(LoadStage.DONE))
                        return fromDisk
                    }
                }
            }
        }

        val raw = when (config.type) {
            ProviderType.XTREAM -> xtreamClient(config).loadLive(policy, ev).catalog
            ProviderType.M3U    -> loadM3u(config, policy, ev)
        }

        val sorted = sorter.sort(raw) { done, total ->
            ev?.invoke(LoadEvent(LoadStage.SORTING, done.toLong(), total.toLong()))
        }
        memory[config.id] = sorted
        // Written after the raw load, so the stamp belongs to the data just sorted.
        if (saveSorted) {
            sortedInfo(config)?.let { (file, stamp) -> SortedStore.INSTANCE.write(file, sortedTag, stamp, sorted) }
        }
        ev?.invoke(LoadEvent(LoadStage.DONE))
        return sorted
    }

    @Synchronized
    fun vodCategories(config: ProviderConfig, kind: VodKind): List<VodCategory> {
        if (config.type != ProviderType.XTREAM) return emptyList()
        val key = "${config.id}:${kind.tag}"
        // Answered from memory whatever its age.
        vodCategoryMemory[key]?.let { return it }
        val loaded = xtreamClient(config).vodCategories(kind) ?: return emptyList()
        vodCategoryMemory[key] = loaded
        return loaded
    }

    /** The complete movie/series index for this provider. */
    @Throws(IOException::class)
    fun vodIndex(config: ProviderConfig, kind: VodKind, progress: ((Long, Long) -> Unit)?): List<VodItem> {
        if (config.type != ProviderType.XTREAM) return emptyList()
        return xtreamClient(config).vodIndex(kind, onState = progress)
    }

    fun vodItems(config: ProviderConfig, kind: VodKind, categoryId: String): List<VodItem> {
        if (config.type != ProviderType.XTREAM) return emptyList()
        return xtreamClient(config).vodItems(kind, categoryId).orEmpty()
    }

    fun movieDetails(config: ProviderConfig, streamId: String): MovieDetails =
        xtreamClient(config).movieDetails(streamId) ?: throw IOException("The provider sent no movie details.")

    fun seriesDetails(config: ProviderConfig, seriesId: String, coverUrl: String): SeriesDetails =
        xtreamClient(config).seriesDetails(seriesId, coverUrl) ?: throw IOException("The provider sent no series details.")

    private fun loadM3u(config: ProviderConfig, policy: RefreshPolicy, ev: ((LoadEvent) -> Unit)?): RawCatalog {
        val dir = File(cacheRoot, config.id)
        val file = File(dir, "playlist.m3u")

        val stale = run {
            val fetchedAt = if (file.exists()) file.lastModified() else 0L
            now() - fetchedAt
        }
        // FORCE downloads again only when the playlist is at least 10 minutes old. A 5-minute-old
        // file is parsed as it is. A missing file counts from 0, so it is always fetched.
        val needsFetch = !file.exists() ||
            (policy == RefreshPolicy.FORCE && stale >= 10 * 60_000L) ||
            stale >= maxAgeMs

        if (needsFetch) {
            ev?.invoke(LoadEvent(LoadStage.DOWNLOADING_CHANNELS))
            httpFor(config.id).download(config.m3uUrl, file, onProgress = { done, total ->
                ev?.invoke(LoadEvent(LoadStage.DOWNLOADING_CHANNELS, done, total))
            })
            ev?.invoke(LoadEvent(LoadStage.READING))
        }
        // Disk → in-memory RawCatalog → (sort) → in-memory SortedCatalog. No DB in between.
        return file.inputStream().reader().use { reader -> M3uParser.INSTANCE.parse(config.id, reader) }
    }

    /**
     * Where this provider's sorted catalogue is persisted, and the stamp that pins it to one
     * download of that provider's data. For an M3U provider it is its own `playlist.m3u`.
     * Null when there is nothing to persist yet (no raw file on disk).
     */
    private fun sortedInfo(config: ProviderConfig): Pair<File, SortedStore.Stamp>? {
        return when (config.type) {
            ProviderType.XTREAM -> xtreamClient(config).liveSortedInfo()
            ProviderType.M3U -> {
                // The stamp is the playlist's modification time and length. A new download changes
                // it, so a sorted copy from an older download no longer matches.
                val playlist = File(File(cacheRoot, config.id), "playlist.m3u")
                    .takeIf { it.exists() }
                if (playlist == null) null
                else File(playlist.parentFile, "playlist_sorted.bin") to
                    SortedStore.Stamp(playlist.lastModified(), playlist.length())
            }
        }
    }

    // Keyed by "providerId:kind tag" and guarded by this. Entries never expire; only forget
    // removes them.
    private val vodCategoryMemory = HashMap<String, List<VodCategory>>()

    // A new XtreamClient on every call shares the provider's cached client and reads maxAgeMs as
    // it is at that moment.
    fun xtreamClient(config: ProviderConfig): XtreamClient =
        XtreamClient(config, httpFor(config.id), cacheRoot, maxAgeMs, now = now)
}
