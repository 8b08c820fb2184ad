package com.selnovan.engine

import java.util.UUID
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Two-way sync of an [AppConfig] through a shared [CloudStore].
 *
 * The household file lists the providers, profile ids, removal tombstones,
 * language choices and shared preferences; every profile lives in a file of
 * its own. Logins only travel encrypted with the passphrase, and only when
 * one is set.
 *
 * ### Conflict model
 * Sets (favorites, blocks, VOD lists, watch progress) are merged three-way
 * against the [SyncBase] of the previous sync, so a removal on one device is
 * not undone by the other. Without a base they are simply unioned.
 */
class SyncEngine(
    private val store: CloudStore,
    private val passphrase: String,
    private val now: () -> Long = { System.currentTimeMillis() },
    private val newProviderId: () -> String = { "provider-${UUID.randomUUID().toString().take(8)}" },
    private val clearRemoteLogins: Boolean = false,
    /** Id of this device in each provider's `uses` map; empty records nothing. */
    private val tvId: String = "",
    /** State after the previous sync, the base of the three-way merges. */
    private val base: SyncBase = SyncBase(),
) {
    /** Whether credentials are shared at all. Without a passphrase the
     *  household travels without logins. */
    private val shareLogins = passphrase.isNotEmpty()

    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
        coerceInputValues = true
    }

    /** The provider's logins, encrypted with the passphrase. */
    private fun logins(config: ProviderConfig) = Vault.encrypt(passphrase, loginsPlain(config))

    private fun loginsPlain(config: ProviderConfig): String = json.encodeToString(
        config.allLogins.map { SyncLogin(it.label, it.username, it.password) },
    )

    /**
     * Three-way merge of a set: the other side's set, plus what this side
     * added since the base, minus what this side removed since it. Without a
     * base both sides are unioned.
     */
    private fun <T> merge3(ours: Set<T>, theirs: Set<T>, n: Set<T>?): Set<T> {
        // Without a base nothing counts as removed, so a removal on either side comes back.
        if (n == null) return ours + theirs
        // Example: base {a,b}, ours {b,c}, theirs {a,b,d} gives {a,b,c,d} minus {a}, so {b,c,d}.
        // The b that theirs dropped would stay dropped, since it is in the base.
        return (theirs + (ours - n)) - (n - ours)
    }

    private fun mergeLogins(
        local: ProviderConfig,
        incoming: List<ProviderLogin>,
        base: List<ProviderLogin>?,
    ): ProviderConfig {
        // Logins with an empty username take no part in the merge.
        val localExplicit = local.allLogins.filter { it.username.isNotEmpty() }
        val baseNames = base?.map { it.username }?.toSet()
        val localNames = localExplicit.map { it.username }.toSet()
        val incomingNames = incoming.map { it.username }.toSet()
        // A login in the base that either side no longer has was removed there.
        val removedNames = if (baseNames == null) {
            emptySet()
        } else {
            (baseNames - localNames) + (baseNames - incomingNames)
        }
        val baseLabels = base.orEmpty().associate { it.username to it.label }
        val incomingLabels = incoming.associate { it.username to it.label }
        val merged = mutableListOf<ProviderLogin>()
        for (login in localExplicit + incoming.filter { it.username !in localNames }) {
            // The login this provider currently uses is never dropped, even if the other side
            // removed it.
            if (login.username in removedNames && login.username != local.username) continue
            // A label left as in the base locally takes the incoming side's label.
            val label = if (login.username in localNames && login.username in incomingNames &&
                baseLabels[login.username] == login.label
            ) {
                incomingLabels[login.username] ?: login.label
            } else {
                login.label
            }
            // Local logins come before incoming ones, so on a duplicate username the local
            // password and label win.
            if (merged.none { it.username == login.username }) {
                merged += login.copy(label = label)
            }
        }
        // A provider whose username is empty, or not among the merged logins, is returned
        // unchanged.
        val selected = merged.find { it.username == local.username } ?: return local
        val label = selected.label
        val unselected = merged.filterNot { it.username == local.username }
        // The selected login's label becomes the provider label; every other login becomes an
        // extra login.
        return local.copy(loginLabel = label, otherLogins = unselected)
    }

    /**
     * Merge of a profile: single values come from the more recently changed
     * side, sets and lists are merged three-way against [base].
     */
    private fun mergeProfile(local: Profile, incoming: Profile, base: Profile?): Profile {
        // On equal timestamps the local profile supplies the single values.
        val newer = if (incoming.changedMs > local.changedMs) incoming else local
        return newer.copy(
            favorites = merge3(local.favorites, incoming.favorites, base?.favorites),
            favoriteCountries = merge3(local.favoriteCountries, incoming.favoriteCountries, base?.favoriteCountries),
            favoriteCategories = merge3(local.favoriteCategories, incoming.favoriteCategories, base?.favoriteCategories),
            vodFavCats = merge3(local.vodFavCats, incoming.vodFavCats, base?.vodFavCats),
            vodFavLangs = merge3(local.vodFavLangs, incoming.vodFavLangs, base?.vodFavLangs),
            vodBlockedLangs = merge3(local.vodBlockedLangs, incoming.vodBlockedLangs, base?.vodBlockedLangs),
            vodBlockedItems = merge3(local.vodBlockedItems, incoming.vodBlockedItems, base?.vodBlockedItems),
            progress = mergeProgress3(local.progress, incoming.progress, base?.progress),
            vodFavorites = mergeVodFavorites(local.vodFavorites, incoming.vodFavorites, base?.vodFavorites),
            blocks = newer.blocks.copy(
                blockedChannels = merge3(local.blocks.blockedChannels, incoming.blocks.blockedChannels, base?.blocks?.blockedChannels),
                blockedCategories = merge3(local.blocks.blockedCategories, incoming.blocks.blockedCategories, base?.blocks?.blockedCategories),
                blockedCountries = merge3(local.blocks.blockedCountries, incoming.blocks.blockedCountries, base?.blocks?.blockedCountries),
                blockedTypes = merge3(local.blocks.blockedTypes, incoming.blocks.blockedTypes, base?.blocks?.blockedTypes),
            ),
            changedMs = maxOf(local.changedMs, incoming.changedMs),
        )
    }

    // Keeps the newest copy of each key and only the 200 most recently updated entries.
    private fun mergeProgress(
        local: List<WatchProgress>,
        incoming: List<WatchProgress>,
    ): List<WatchProgress> = (local + incoming)
        .groupBy { it.key }
        .map { (_, copies) -> copies.maxBy { it.updatedMs } }
        .sortedByDescending { it.updatedMs }
        .take(200)

    /**
     * Three-way merge of the resume positions. An entry in the base that one
     * side no longer has was removed there; it stays removed unless the other
     * side updated it after the base.
     */
    private fun mergeProgress3(
        local: List<WatchProgress>,
        incoming: List<WatchProgress>,
        base: List<WatchProgress>?,
    ): List<WatchProgress> {
        val merged = mergeProgress(local, incoming)
        if (base == null) return merged
        val baseHe = base.associateBy { it.key }
        val baseSelf = local.associateBy { it.key }
        val other = incoming.associateBy { it.key }
        return merged.filterNot { entry ->
            val h = baseHe[entry.key] ?: return@filterNot false
            when {
                // A missing incoming entry counts as updated at 0, so an entry gone from both
                // sides is always dropped.
                !baseSelf.containsKey(entry.key) -> (other[entry.key]?.updatedMs ?: 0L) <= h.updatedMs
                !other.containsKey(entry.key) -> (baseSelf[entry.key]?.updatedMs ?: 0L) <= h.updatedMs
                else -> false
            }
        }
    }

    private fun mergeVodFavorites(
        local: List<VodFavorite>,
        incoming: List<VodFavorite>,
        base: List<VodFavorite>?,
    ): List<VodFavorite> {
        if (base == null)
            // Without a base the lists are unioned, local first, and capped at 200.
            return (local + incoming.filter { b -> local.none { a -> a.key == b.key } })
                .take(200)
        val baseK = base.map { it.key }.toSet()
        // Keys in the base that either side dropped were removed there.
        val removed = (baseK - local.map { it.key }.toSet()) +
            (baseK - incoming.map { it.key }.toSet())
        // Local additions since the base, then the incoming list.
        val byLocal = local.filter { a -> a.key !in baseK && incoming.none { b -> b.key == a.key } } +
            incoming
        // Local additions come first, then the incoming order. A key on both sides takes the
        // incoming entry. The cap of 200 applies after removals.
        return byLocal.filter { it.key !in removed }.take(200)
    }

    private fun readHousehold(): Household? = store.read("selnovan-household.json")
        ?.toString(Charsets.UTF_8)?.let { runCatching { json.decodeFromString<Household>(it) }.getOrNull() }

    private fun readProfile(id: String): Profile? = store.read("profile-$id.json")
        ?.toString(Charsets.UTF_8)
        ?.let { runCatching { json.decodeFromString<SyncProfileFile>(it).profile }.getOrNull() }

    private fun syncOnce(
        config: AppConfig,
        writes: MutableMap<String, ByteArray>,
    ): SyncResult {
        val unresolved = mutableListOf<String>()
        val hh = readHousehold()
        // A remote passphrase that doesn't match stops the sync instead of
        // overwriting the other devices' credentials.
        val serverCheck = hh?.check?.takeIf { !clearRemoteLogins }
        if (shareLogins && serverCheck != null &&
            Vault.decrypt(passphrase, serverCheck) != "selnovan-sync-ok"
        ) {
            return SyncResult(SyncStatus.WRONG_PASSPHRASE, config, 0, 0, 0, emptyList(), null)
        }
        // Remote logins are decrypted only once a remote check has opened with this passphrase.
        // Without a check, incoming login payloads are treated as empty.
        val decrypt = shareLogins && serverCheck != null

        var profilesMerged = 0
        var providersAdded = 0

        var cfg = config

        val remoteProviders = hh?.providers ?: emptyList()
        // Tombstones: the household's plus this device's, minus what this
        // device set up again.
        val removedKeys = (hh?.removed ?: emptyList()).toSet() + config.removedServiceKeys -
            config.restoredServiceKeys

        // Provider inventory: union, credentials only via the vault.
        for (rp in remoteProviders) {
            if (rp.serviceKey in removedKeys) continue
            var logins: List<SyncLogin> = when {
                // An undecryptable or unparsable payload yields no logins rather than an error.
                !decrypt || rp.logins.isEmpty() -> emptyList()
                else -> Vault.decrypt(passphrase, rp.logins)?.let {
                    runCatching { json.decodeFromString<List<SyncLogin>>(it) }.getOrNull()
                } ?: emptyList()
            }
            // Put first a login that no other device is using.
            val usedElsewhere = rp.uses.filterKeys { it != tvId }.values.toSet()
            // Falls back to the first login when every login is in use elsewhere.
            val preferred = logins.firstOrNull { it.username !in usedElsewhere } ?: logins.firstOrNull()
            if (preferred != null) {
                // The identity check removes only that one element; equal duplicates remain.
                logins = listOf(preferred) + logins.filter { it !== preferred }
            }
            val credential = logins.firstOrNull()
            val existing = cfg.providers.find { it.serviceKey == rp.serviceKey }
            if (existing == null) {
                // A provider added without a credential stays disabled and is reported as
                // unresolved.
                cfg = cfg.withProvider(
                    ProviderConfig(
                        id = newProviderId(), name = rp.name, type = rp.type,
                        host = rp.host, m3uUrl = rp.m3uUrl,
                        username = credential?.username.orEmpty(),
                        password = credential?.password.orEmpty(),
                        enabled = credential != null,
                        loginLabel = credential?.label ?: "Main",
                        otherLogins = logins.drop(1).map { ProviderLogin(it.label, it.username, it.password) },
                    ),
                )
                providersAdded++
                if (credential == null) unresolved += rp.name
            } else {
                var merged = existing
                // An existing provider without a login adopts the preferred remote one and is
                // enabled.
                if (merged.username.isEmpty() && credential != null) {
                    merged = merged.copy(
                        username = credential.username, password = credential.password,
                        enabled = true, loginLabel = credential.label,
                    )
                }
                if (logins.isNotEmpty()) {
                    val distributed = logins.map { ProviderLogin(it.label, it.username, it.password) }
                    merged = mergeLogins(merged, distributed, this.base.logins[merged.serviceKey])
                }
                if (merged != existing) cfg = cfg.withProvider(merged)
            }
        }
        // Providers removed on any device go, and the profiles drop their references.
        for (p in cfg.providers.toList()) {
            if (p.serviceKey.isEmpty() || p.serviceKey !in removedKeys) continue
            val id = p.id
            val without = cfg.withoutProvider(id)
            cfg = without.copy(profiles = without.profiles.map { profile ->
                profile.remapProviders { pid -> if (pid == id) null else pid }
            })
        }

        // Profile files carry portable provider ids instead of local ones.
        val localProviders = cfg.providers
        val toPortable: (String) -> String? = { id ->
            localProviders.find { it.id == id }?.let { portableId(it) }
        }
        // Several local providers can share a portable id. The default enabled one is preferred,
        // then any enabled one, then the first.
        val fromPortable: (String) -> String? = { portable ->
            val candidates = localProviders.filter { portableId(it) == portable }
            (candidates.find { it.isDefault && it.enabled }
                ?: candidates.find { it.enabled }
                ?: candidates.firstOrNull())?.id
        }

        // Profiles: union plus per-profile files for changed content.
        val removedProfiles = HashSet<String>(hh?.removedProfiles ?: emptyList())
        removedProfiles.addAll(config.removedProfileIds)
        val remoteProfileIds = (hh?.profileIds ?: emptyList()).filter { it !in removedProfiles }
        // An untouched default profile gives way to the household's own profiles.
        for (profile in cfg.profiles.toList()) {
            // Triggers as soon as the household lists any profile id other than this one.
            if (profile.isUntouchedDefault && remoteProfileIds.any { it != profile.id }) {
                removedProfiles += profile.id
            }
        }
        // The household order comes first; profiles only known locally are appended.
        val orderedProfileIds = (hh?.profileIds.orEmpty() + cfg.profiles.map { it.id })
            .distinct()
            .filter { it !in removedProfiles }
        val writeProfiles = ArrayList<Profile>()
        for (id in orderedProfileIds) {
            val lp = cfg.profiles.find { it.id == id }
            val profile = readProfile(id)?.remapProviders(fromPortable)
            when {
                // A missing or unreadable remote profile file is rewritten from the local profile.
                profile == null -> if (lp != null) writeProfiles += lp
                lp == null -> {
                    cfg = cfg.withProfile(profile)
                    profilesMerged++
                }
                else -> {
                    val merged = mergeProfile(lp, profile, this.base.profiles[id])
                    if (merged != lp) {
                        cfg = cfg.withProfile(merged)
                        profilesMerged++
                    }
                    // The file is written whenever the merge differs from what the remote side
                    // holds, even if local did not change.
                    if (merged != profile) writeProfiles += merged
                }
            }
        }
        // Removed profiles go, but the last profile always stays.
        for (id in removedProfiles) {
            // Besides keeping the last profile, this skips ids that are not present locally.
            if (cfg.profiles.size <= 1 || cfg.profiles.none { it.id == id }) {
                continue
            }
            cfg = cfg.withoutProfile(id)
        }

        // Language scopes.
        val remoteLangs = hh?.languages ?: emptyList()
        // The household's languages are adopted only if this device has never asked. On an empty
        // string, split yields one empty scope that matches nothing.
        if (!cfg.languagesAsked && remoteLangs.isNotEmpty() && hh != null) {
            val scopes = hh.languageScopes.split(',').toSet()
            cfg = cfg.copy(
                languages = remoteLangs.toSet(),
                languagesRadio = "radio" in scopes,
                languagesPodcasts = "podcasts" in scopes,
                languagesIptv = "iptv" in scopes,
                languagesBooks = "books" in scopes,
                languagesAsked = true,
            )
        }
        val syncLanguages = cfg.languagesAsked && cfg.languages.isNotEmpty()
        // Without own languages, the household's languages and scopes pass through unchanged.
        val channelLangs = if (syncLanguages) cfg.languages.sorted() else remoteLangs
        val languageScopes = if (syncLanguages) {
            listOfNotNull(
                "iptv".takeIf { cfg.languagesIptv }, "radio".takeIf { cfg.languagesRadio },
                "podcasts".takeIf { cfg.languagesPodcasts }, "books".takeIf { cfg.languagesBooks },
            ).joinToString(",")
        } else {
            hh?.languageScopes.orEmpty()
        }

        val sharedPrefs = cfg.sharedPrefs()
        val priorPrefs = hh?.prefs ?: emptyMap()
        // An empty base means the household's prefs win whenever it has any.
        val syncedPrefs = when {
            priorPrefs.isEmpty() -> sharedPrefs
            // own prefs changed since the base -> they win
            base.prefs.isNotEmpty() && sharedPrefs != base.prefs -> sharedPrefs
            else -> priorPrefs
        }
        if (syncedPrefs != sharedPrefs) cfg = cfg.withSharedPrefs(syncedPrefs)

        var profilesPushed = 0
        for (p in writeProfiles) {
            // Profile files are keyed and written with portable provider ids.
            writes["profile-${p.id}.json"] = json.encodeToString(
                SyncProfileFile(p.remapProviders(toPortable)),
            ).toByteArray()
            profilesPushed++
        }

        val check = when {
            clearRemoteLogins -> null
            // The verified existing check is reused rather than encrypted again.
            serverCheck != null -> serverCheck
            shareLogins -> Vault.encrypt(passphrase, "selnovan-sync-ok")
            else -> null
        }
        val newHousehold = Household(
            1, check,
            localProviders.filter { it.serviceKey.isNotEmpty() }.map { p ->
                val remote = remoteProviders.find { it.serviceKey == p.serviceKey }
                val payload = when {
                    clearRemoteLogins -> ""
                    shareLogins && p.username.isNotEmpty() -> logins(p)
                    else -> remote?.logins ?: ""
                }
                // This device records the login it uses; other devices'
                // entries pass through untouched.
                var uses = remote?.uses ?: emptyMap()
                if (tvId.isNotEmpty() && shareLogins && p.username.isNotEmpty() && !clearRemoteLogins) {
                    uses = uses + (tvId to p.username)
                }
                SyncProvider(
                    p.serviceKey, p.name, p.type,
                    p.host,
                    p.m3uUrl,
                    payload,
                    uses,
                )
            },
            orderedProfileIds,
            channelLangs,
            languageScopes,
            removedKeys.sorted(),
            removedProfiles.sorted(),
            syncedPrefs,
        )

        // Plain logins before and after, to tell whether the credentials changed.
        val previousLogins = remoteProviders.associate {
            it.serviceKey to if (decrypt) Vault.decrypt(passphrase, it.logins) else it.logins
        }
        val currentLogins = localProviders.filter { it.serviceKey.isNotEmpty() }.associate {
            // Providers without a username keep their previous entry, so they never register as
            // changed.
            it.serviceKey to if (shareLogins && it.username.isNotEmpty()) loginsPlain(it) else previousLogins[it.serviceKey]
        }
        val remoteStatePath = "selnovan-household.json"
        val unchanged = hh != null &&
            hh.profileIds == orderedProfileIds &&
            hh.providers.map { it.serviceKey }.toSet() == newHousehold.providers.map { it.serviceKey }.toSet() &&
            (!shareLogins || previousLogins == currentLogins) &&
            !(clearRemoteLogins && (hh.check != null || hh.providers.any { it.logins.isNotEmpty() })) &&
            (!shareLogins || hh.check != null) &&
            hh.languages == channelLangs &&
            hh.languageScopes == languageScopes &&
            hh.removed.toSet() == removedKeys &&
            hh.removedProfiles.toSet() == removedProfiles &&
            hh.prefs == syncedPrefs &&
            newHousehold.providers.all { p ->
                p.uses == (hh.providers.find { it.serviceKey == p.serviceKey }?.uses ?: emptyMap<String, String>())
            }
        // The household is written only when something differs; profile files may still be in
        // writes.
        if (!unchanged) {
            writes[remoteStatePath] = json.encodeToString(newHousehold).toByteArray()
        }

        val newBase = SyncBase(
            profiles = cfg.profiles.associateBy { it.id },
            logins = cfg.providers
                .filter { it.serviceKey.isNotEmpty() && it.username.isNotEmpty() }
                .associate { it.serviceKey to it.allLogins },
            prefs = syncedPrefs,
        )
        val result = SyncStatus.OK
        // The local tombstones are in the household now.
        val cleaned = cfg.copy(
            removedServiceKeys = emptySet(),
            restoredServiceKeys = emptySet(),
            removedProfileIds = emptySet(),
        )
        return SyncResult(result, cleaned, profilesMerged, profilesPushed, providersAdded, unresolved, newBase)
    }

    fun sync(config: AppConfig): SyncResult {
        // Retried while the store's revision moved under us; a store without
        // revisions is written file by file.
        val atomic = store as? AtomicCloudStore
        repeat(4) {
            // The revision is read before syncOnce reads the files, so a commit fails if another
            // device wrote in between.
            val expected = atomic?.revision()
            val writes = linkedMapOf<String, ByteArray>()
            // Each attempt starts from the original config and a fresh read of the store.
            val result = syncOnce(config, writes)
            // A wrong passphrase, or nothing to write, returns without touching the store.
            if (result.status != SyncStatus.OK || writes.isEmpty()) return result
            // An atomic store that reports no revision is written file by file.
            if (atomic != null && expected != null) {
                if (atomic.commit(expected, writes) != null) return result
            } else {
                // The map keeps insertion order, so profile files land before the household file.
                writes.forEach { (name, payload) -> store.write(name, payload) }
                return result
            }
        }
        // After four lost races the config and base come back unchanged, so the next sync starts
        // over from the same base.
        return SyncResult(SyncStatus.OK, config, 0, 0, 0, emptyList(), base)
    }

    companion object {
        /**
         * Looks at the household without a passphrase: whether it holds
         * anything, whether it carries a passphrase check, and whether that
         * check opens without a passphrase.
         */
        fun peek(store: CloudStore): HouseholdPeek {
            val json = Json {
                ignoreUnknownKeys = true
                coerceInputValues = true
            }
            val household = store.read("selnovan-household.json")
                ?.toString(Charsets.UTF_8)
                ?.let { runCatching { json.decodeFromString<Household>(it) }.getOrNull() }
                ?: return HouseholdPeek(false, false, false)
            val check = household.check
            return HouseholdPeek(
                household.profileIds.isNotEmpty() || household.providers.isNotEmpty(),
                check != null,
                check != null &&
                    Vault.decrypt("selnovan-sync-without-passphrase-v1", check) == "selnovan-sync-ok",
            )
        }
    }
}
