/*
 * Renders one watch-progress entry from items at the given index as a clickable node. The node
 * holds a poster box with a fixed WATCHED badge, the title and a Show or Movie label. isEpisode is
 * derived once from kind and is used three times: as an input of the cached WatchedEpisodeAction,
 * to rebuild check, and to choose the label. The outer node and the nested box are each opened
 * with c0 and closed with p(true), before the Z(-445423224) group is closed.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.WatchProgress
import com.selnovan.mobile.MobileController
import unnamed.b42
import unnamed.d02
import unnamed.d10
import unnamed.ef2
import unnamed.f6
import unnamed.g40
import unnamed.h41
import unnamed.jo2
import unnamed.kx0
import unnamed.m40
import unnamed.n00
import unnamed.ng4
import unnamed.nr
import unnamed.o40
import unnamed.p8
import unnamed.pc0
import unnamed.qh3
import unnamed.qq1
import unnamed.rn
import unnamed.t11
import unnamed.to1
import unnamed.y72
import unnamed.z63
import unnamed.z82

/** Item content of the home tab's watched row. */
class HomeTabProgressItem(
    private val items: List<WatchProgress>,
    private val ctrl: MobileController
) : (qq1, Int, o40, Int) -> Unit {

    /**
     * f(scope) adds 4 or 2 and d(index) adds 32 or 16, only for bits left unset in changed. For
     * example, changed = 128 with both calls false gives 146, so shouldCompose is false.
     */
    override fun invoke(scope: qq1, index: Int, composer: o40, changed: Int) {
        val composerImpl = composer as h41
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = changed or if (composerImpl.f(scope)) 4 else 2
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composerImpl.d(index)) 32 else 16
        }
        val shouldCompose = (dirty and 0x93) != 146

        if (composerImpl.R(dirty and 1, shouldCompose)) {
            // index must lie within items, or this throws IndexOutOfBoundsException.
            val progress = items[index]
            composerImpl.Z(-445423224)

            // The comparison is exact and case-sensitive, so kind "Episode" or null gives false
            // and the Movie label.
            val isEpisode = progress.kind == "episode"
            val modifier = z82.b
            val sizeModifier = qh3.l(modifier, 150.0f)

            // All three checks run because Boolean or does not short-circuit. A change in ctrl,
            // progress or isEpisode rebuilds the WatchedEpisodeAction, and so does an m40.a result
            // from O().
            val actionChanged = composerImpl.h(ctrl) or composerImpl.h(progress) or composerImpl.g(isEpisode)
            var watchedAction = composerImpl.O()
            if (actionChanged || watchedAction === m40.a) {
                watchedAction = WatchedEpisodeAction(ctrl, progress, isEpisode)
                composerImpl.i0(watchedAction)
            }

            val clickModifier = jo2.w(sizeModifier, false, null, watchedAction as () -> Unit, 15)
            val measurePolicy = d10.a(ng4.b, f6.C, composerImpl, 0)
            val keyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.l()
            val materialized = pc0.H(composerImpl, clickModifier)
            g40.c.javaClass
            composerImpl.c0()
            val inserting = composerImpl.S
            // nodeFactory is kept in a local because the nested box below passes it to k as well.
            val nodeFactory = to1.i0
            if (inserting) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.l0()
            }

            val setMeasurePolicy = f6.O
            y72.w(composerImpl, setMeasurePolicy, measurePolicy)
            val setLocalMap = f6.N
            y72.w(composerImpl, setLocalMap, localMap)
            val setKeyHash = f6.P
            y72.w(composerImpl, setKeyHash, keyHash)
            val applyKeyHash = f6.Q
            y72.v(composerImpl, applyKeyHash)
            val setModifier = f6.M
            y72.w(composerImpl, setModifier, materialized)

            // Poster box with the badge laid over it
            val boxAlignment = f6.r
            // The nested box uses nr.c(f6.r, false) and the bare z82.b modifier. Its badge
            // modifier starts from boxScope.e(boxAlignment).
            val boxPolicy = nr.c(boxAlignment, false)
            val boxKeyHash = composerImpl.T.hashCode()
            val boxLocalMap = composerImpl.l()
            val boxMaterialized = pc0.H(composerImpl, modifier)
            composerImpl.c0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.l0()
            }
            y72.w(composerImpl, setMeasurePolicy, boxPolicy)
            y72.w(composerImpl, setLocalMap, boxLocalMap)
            kx0.o(boxKeyHash, composerImpl, setKeyHash, composerImpl, applyKeyHash)
            y72.w(composerImpl, setModifier, boxMaterialized)
            val boxScope = f6.J

            Picture(
                progress.posterUrl,
                rn.o(p8.q(qh3.c(modifier, 1.0f), 1.7777778f), z63.a(10.0f)),
                null, composerImpl, 0, 4
            )

            val badgeSize = ef2.o(10)
            val badgeWeight = t11.w
            val badgeColor = n00.b
            // The badge text and background d02.f(4283215696L) are the same for every entry,
            // whatever progress holds.
            Text(
                "WATCHED",
                jo2.k0(
                    rn.k(
                        rn.o(jo2.j0(boxScope.e(boxAlignment), 6.0f), z63.a(6.0f)),
                        d02.f(4283215696L), b42.P
                    ), 7.0f, 2.0f
                ), badgeColor,
                badgeSize, null, badgeWeight, null,
                0L, null, null, 0L, 0,
                false, 0, 0, null, null,
                composerImpl, 200070, 0, 131024
            )
            // Closes the box, so the title and label go into the outer node.
            composerImpl.p(true)

            val title = progress.title
            val titleSize = ef2.o(13)
            val titleWeight = t11.u
            Text(
                title, jo2.n0(modifier, 0.0f, 8.0f, 0.0f, 0.0f, 13), 0L,
                titleSize, null, titleWeight, null,
                0L, null, null, 0L, 2,
                false, 1, 0, null, null,
                composerImpl, 199728, 3120, 120788
            )

            // An entry with isEpisode true gets Show, and any other gets Movie.
            val kindLabel = if (isEpisode) "Show" else "Movie"
            val kindSize = ef2.o(11)
            Text(
                kindLabel, null, textDim,
                kindSize, null, null, null,
                0L, null, null, 0L, 0,
                false, 1, 0, null, null,
                composerImpl, 3072, 3072, 122866
            )
            // Closes the outer node, then the Z(-445423224) group.
            composerImpl.p(true)
            composerImpl.p(false)
        } else {
            // On this path items is never read, so index goes unchecked.
            composerImpl.U()
        }
    }

}
