/*
 * Composes one row of the new-episodes list. Each item is a show and episode pair, turned into a
 * podcast play target whose key looks up saved progress. MediaRow shows the episode under the
 * show's artwork, with show title, date, length and progress as subtitle. A remembered
 * NewEpisodeClickAction handles taps.
 */
package com.selnovan.mobile.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.selnovan.engine.Podcast
import com.selnovan.engine.PodcastEpisode
import com.selnovan.engine.Profile
import com.selnovan.mobile.MobileController
import com.selnovan.mobile.formatTime

class NewEpisodeItemContent(
    private val items: List<Any?>,
    private val profile: Profile?,
    private val ctrl: MobileController,
    private val list: List<Pair<Podcast, PodcastEpisode>>,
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

        // Skips only when the masked bits equal 0b10010010: scope and index marked unchanged, bit
        // 7 set, force bit 0 clear.
        if (composer.shouldExecute((changed and 0b10010011) != 0b10010010, changed and 1)) {
            // Items must be pairs; a value that is not a Pair throws ClassCastException here.
            val (show, e) = items[index] as Pair<Podcast, PodcastEpisode>
            composer.startReplaceGroup(1942734270)
            val target = episodeTarget("podcast", "podcast", show, e)
            val progress = profile?.progressFor(target.key)

            // The click action is kept until one of its captured values changes.
            val invalid = composer.changedInstance(ctrl) or composer.changedInstance(list) or
                composer.changedInstance(show) or composer.changedInstance(e)
            // Only ctrl, list, show and e are compared, since prefix and kind are fixed to podcast
            // here.
            var click = composer.rememberedValue()
            if (invalid || click === Composer.Empty) {
                click = NewEpisodeClickAction(
                    ctrl = ctrl,
                    list = list,
                    show = show,
                    e = e,
                )
                composer.updateRememberedValue(click)
            }

            // The subtitle leads with the show title, then adds the date and length only when
            // present, joined by a middle dot.
            MediaRow(
                title = e.title,
                sub = listOfNotNull(
                    show.title,
                    e.published.takeIf { it.isNotBlank() },
                    e.durationSecs.takeIf { it > 0 }?.let { formatTime(it * 1000) },
                    progressNote(progress),
                ).joinToString("  ·  "),
                artworkUrl = show.artworkUrl,
                cover = "🎙",
                onClick = click as () -> Unit,
                composer = composer,
                changed = 24576,
                mask = 0b11100010,
            )

            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
