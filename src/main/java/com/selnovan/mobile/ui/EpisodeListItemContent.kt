/*
 * Composes one episode row for a lazy list. The item at the index is read as an episode and turned
 * into a play target from the prefix, kind and show. That target's key both looks up saved
 * progress and marks the row selected when it equals the playing key. MediaRow draws the row, and
 * an EpisodeClickAction held in the composer's remembered slot handles taps, so recompositions
 * reuse it.
 */
package com.selnovan.mobile.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.selnovan.engine.Podcast
import com.selnovan.engine.PodcastEpisode
import com.selnovan.engine.Profile
import com.selnovan.mobile.MobileController
import com.selnovan.mobile.formatTime

/**
 * The rows of a podcast's episode list.
 */
class EpisodeListItemContent(
    private val items: List<Any?>,
    private val prefix: String,
    private val kind: String,
    private val show: Podcast,
    private val playing: String?,
    private val profile: Profile?,
    private val ctrl: MobileController,
    private val list: List<PodcastEpisode>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var changed = changed

        // Fold in whether the scope and the index have changed.
        if ((changed and 0b0110) == 0) {
            changed = changed or if (composer.changed(scope)) 0b0100 else 0b0010
        }
        if ((changed and 0b00110000) == 0) {
            changed = changed or if (composer.changed(index)) 0b00100000 else 0b00010000
        }

        // Skips only when the masked bits equal 0b10010010: scope and index both marked unchanged
        // (bits 1 and 4), bit 7 set and force bit 0 clear; a changed scope sets 0b0100 instead, so
        // the body runs.
        if (composer.shouldExecute((changed and 0b10010011) != 0b10010010, changed and 1)) {
            // Every item must be a PodcastEpisode; any other value throws ClassCastException here.
            val e = items[index] as PodcastEpisode
            composer.startReplaceGroup(2140470834)
            val target = episodeTarget(prefix, kind, show, e)
            // No profile gives null progress; the same target key also decides the selected
            // highlight below.
            val progress = profile?.progressFor(target.key)

            // The click action is kept until one of its captured values changes.
            val invalid = composer.changedInstance(ctrl) or composer.changedInstance(list) or
                composer.changed(prefix) or composer.changed(kind) or
                composer.changedInstance(show) or composer.changedInstance(e)
            var click = composer.rememberedValue()
            if (invalid || click === Composer.Empty) {
                click = EpisodeClickAction(
                    ctrl = ctrl,
                    list = list,
                    e = e,
                    prefix = prefix,
                    kind = kind,
                    show = show,
                )
                composer.updateRememberedValue(click)
            }

            // The subtitle joins only non-null parts with a middle dot: a blank date or zero
            // length is dropped, and 90 seconds reaches formatTime as 90000 milliseconds.
            MediaRow(
                title = e.title,
                sub = listOfNotNull(
                    e.published.takeIf { it.isNotBlank() },
                    e.durationSecs.takeIf { it > 0 }?.let { formatTime(it * 1000) },
                    progressNote(progress),
                ).joinToString("  ·  "),
                cover = if (kind == "audiobook") "📖" else "▶",
                selected = playing == target.key,
                onClick = click as () -> Unit,
                composer = composer,
                changed = 0,
                mask = 0b11001010,
            )

            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
