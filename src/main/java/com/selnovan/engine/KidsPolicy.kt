package com.selnovan.engine

import java.time.Instant
import java.time.ZoneId

/**
 * Règles des profils Kids : temps d'écran journalier, quiet hours et types de contenu autorisés.
 *
 * Logique pure, sans Android ni IO : l'heure courante est toujours passée en paramètre par
 * l'appelant (jamais lue depuis l'horloge système).
 */
object KidsPolicy {
    /**
     * Motif de verrouillage d'un profil, dans cet ordre :
     *  - profil non enfant (pas isKids) → null.
     *  - override actif ([Profile.overrideUntilMs] dans le futur) → null.
     *  - [nowMs] dans la plage quiet → QUIET_HOURS.
     *  - temps consommé [usedTodaySec] >= limite * 60 → DAILY_LIMIT.
     *  - sinon → null.
     */
    fun lockReason(profile: Profile, nowMs: Long, zone: ZoneId): LockReason? {
        if (!profile.isKids) return null
        // The override is checked first, so it also lifts quiet hours. An overrideUntilMs at or
        // before nowMs has no effect.
        if (nowMs < profile.overrideUntilMs) return null
        val minute = minuteOfDay(nowMs, zone)
        // Quiet hours take precedence, so QUIET_HOURS is reported even when the daily limit is
        // also exceeded.
        if (isQuiet(profile.quietFromMin, profile.quietToMin, minute)) return LockReason.QUIET_HOURS
        val limit = profile.dailyLimitMin
        if (limit != null) {
            val today = today(nowMs, zone)
            val used = usedTodaySec(profile, today)
            // The limit is in minutes and usage is in seconds. A limit of 30 locks at 1800 s, and
            // a limit of 0 locks at once.
            if (used >= limit * 60) return LockReason.DAILY_LIMIT
        }
        return null
    }

    /** Ajoute [seconds] au compteur du jour ; le compteur repart de 0 quand la date change. */
    fun addUsage(profile: Profile, seconds: Int, nowMs: Long, zone: ZoneId): Profile {
        val today = today(nowMs, zone)
        // Usage stored under another date is dropped, not carried over.
        val base = if (profile.usageDate == today) profile.usageSec else 0
        return profile.copy(usageDate = today, usageSec = base + seconds)
    }

    /** Secondes consommées aujourd'hui (0 si le compteur date d'un autre jour). */
    fun usedTodaySec(profile: Profile, today: String): Int =
        if (profile.usageDate == today) profile.usageSec else 0
    /** Place overrideUntilMs à [nowMs] + [durationMinutes] minutes. */
    fun grantExtension(profile: Profile, durationMinutes: Int, nowMs: Long): Profile {
        val base = nowMs
        // The 60_000L literal keeps the product in Long, so large minute counts cannot overflow
        // Int. For example, 30 minutes gives nowMs + 1_800_000. Any existing override is replaced,
        // not extended.
        val ms = base + durationMinutes * 60_000L
        return profile.copy(overrideUntilMs = ms)
    }

    /**
     * Quiet hours : [fromMin, toMin) en minutes of day (`toMin` exclu). Supporte le passage de
     * minuit si `fromMin > toMin` (ex 21:00-07:00). `fromMin == toMin` ou une borne null : faux.
     */
    fun isQuiet(fromMin: Int?, toMin: Int?, minute: Int): Boolean {
        if (fromMin == null || toMin == null || fromMin == toMin) return false
        return if (fromMin < toMin) {
            // For example, with 21:00-07:00 (1260 to 420), minutes 1300 and 400 are quiet, but 420
            // is not.
            minute in fromMin until toMin
        } else {
            // passage de minuit : vrai si minute >= fromMin OU minute < toMin
            minute >= fromMin || minute < toMin
        }
    }

    /** Index de minute-of-day (0..1439) du [nowMs] dans le fuseau [zone]. */
    fun minuteOfDay(nowMs: Long, zone: ZoneId): Int {
        val zdt = Instant.ofEpochMilli(nowMs).atZone(zone)
        return zdt.hour * 60 + zdt.minute
    }

    /** Date ISO (`YYYY-MM-DD`) de [nowMs] dans [zone]. */
    fun today(nowMs: Long, zone: ZoneId): String =
        Instant.ofEpochMilli(nowMs).atZone(zone).toLocalDate().toString()

    /** Formate une minute-of-day en `"HH:MM"`. */
    fun timeText(minute: Int): String =
        "%02d:%02d".format(minute / 60, minute % 60)
    /**
     * Types de contenus accessibles par preset.
     * - LITTLE : KIDS uniquement.
     * - KIDS : ajoute documentaire et musique.
     * - TEEN : tout sauf ADULT.
     */
    fun allowedTypes(preset: KidsPreset): Set<ContentType> = when (preset) {
        KidsPreset.LITTLE -> setOf(ContentType.KIDS)
        KidsPreset.KIDS -> setOf(ContentType.KIDS, ContentType.DOCUMENTARY, ContentType.MUSIC)
        // Built from every enum value, so any added ContentType becomes allowed for TEEN unless it
        // is ADULT.
        KidsPreset.TEEN -> ContentType.values().toSet() - ContentType.ADULT
    }

}

/** Clé combinée (kind, lang) pour vodBlockedLangs ; '-' si lang null. */
fun vodLangKey(kind: VodKind, lang: String?): String =
    "${kind.tag}:${lang ?: "-"}"

/**
 * [BlockRules] effectives du profil : Kids ⇒ hideAdult, hidePlaceholders et types du preset ;
 * sinon [blocks] tel quel.
 */
fun Profile.rules(): BlockRules {
    return if (isKids) {
        // Only these three fields are forced; the other block rules are kept.
        blocks.copy(
            allowedTypes = KidsPolicy.allowedTypes(kidsPreset),
            hideAdult = true,
            hidePlaceholders = true
        )
    } else {
        blocks
    }
}

/** Un item adulte est exclu pour un profil Kids ou avec hideAdult ; les items bloqués aussi. */
fun Profile.allowsVodItem(item: VodItem): Boolean =
    (!item.isAdult || (!isKids && !blocks.hideAdult)) && item.key !in vodBlockedItems

/**
 * A category is hidden if it is adult for an adult-hiding profile, or its language or category key
 * is blocked. For Kids, its type must also be in the preset.
 */
fun Profile.allowsVodCategory(c: VodCategory): Boolean {
    val kids = this.isKids
    val blocks = this.blocks
    val adultHidden = kids || blocks.hideAdult
    if (c.type == ContentType.ADULT && adultHidden) return false
    // langue bloquée, identifiée par [vodLangKey]
    if (vodLangKey(c.kind, c.lang) in this.vodBlockedLangs) return false

    if (CategoryKey(c.providerId, "${c.kind.tag}:${c.id}") in blocks.blockedCategories) return false
    return if (kids) c.type in KidsPolicy.allowedTypes(this.kidsPreset) else true
}
