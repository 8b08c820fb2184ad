/*
 * Renders one entry of the home card row at the given index: a resume card from the entry's watch
 * record when rec is non-null, otherwise an up-next card from up, otherwise nothing. Each click
 * handler is an action object that is stored through the composer and rebuilt only when its inputs
 * change. The card is a node holding a poster and texts, and the up-next card adds a nested box
 * with a badge over the poster. Clicks reach ctrl or removeCandidateDelegate only through those
 * action objects.
 */
package com.selnovan.mobile.ui

import com.selnovan.mobile.MobileController
import unnamed.b42
import unnamed.d10
import unnamed.ef2
import unnamed.f6
import unnamed.g40
import unnamed.h41
import unnamed.jo2
import unnamed.kx0
import unnamed.m40
import unnamed.my2
import unnamed.n00
import unnamed.ng4
import unnamed.nr
import unnamed.o40
import unnamed.p8
import unnamed.pc0
import unnamed.pr3
import unnamed.qh3
import unnamed.qq1
import unnamed.rn
import unnamed.t11
import androidx.compose.runtime.MutableState
import unnamed.to1
import unnamed.y72
import unnamed.z63
import unnamed.z82

/** Item content of the home tab card row: a resume card for a watch record or an up-next card. */
class HomeTabCardItem(
    private val items: List<HomeCard>,
    private val ctrl: MobileController,
    private val removeCandidateDelegate: MutableState<Any?>
) : (qq1, Int, o40, Int) -> Unit {

    /**
     * dirty starts as changed. If bits 6 are clear it gains 4 or 2 from f(scope), and if bits 0x30
     * are clear it gains 32 or 16 from d(index), so those calls are made only for bits the caller
     * left unset.
     */
    override fun invoke(scope: qq1, index: Int, composer: o40, changed: Int) {
        val setModifier = f6.M
        val applyKeyHash = f6.Q
        val setKeyHash = f6.P
        val setLocalMap = f6.N
        val setMeasurePolicy = f6.O
        val alignment = f6.C
        val arrangement = ng4.b
        val composerImpl = composer as h41
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = changed or if (composerImpl.f(scope)) 4 else 2
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composerImpl.d(index)) 32 else 16
        }
        // shouldCompose is false only when dirty masked with 0x93 equals 146. That needs bits 2,
        // 16 and 128 set and bit 1 clear. For example, changed = 128 with f and d both false gives
        // 146, so it is false. changed = 0 with d true gives 34, which masks to 2, so it is true.
        val shouldCompose = (dirty and 0x93) != 146
        if (composerImpl.R(dirty and 1, shouldCompose)) {
            // index must lie within items, or this throws IndexOutOfBoundsException.
            val homeCard = items[index]
            // Each Z in this method is later matched by a p(false), and each c0 by a p(true), in
            // every branch. Add or remove both calls of a pair together.
            composerImpl.Z(155609454)

            // A card holds either a watch record or an up-next entry
            val record = homeCard.rec
            val up = homeCard.up
            val modifier = z82.b
            val nodeFactory = to1.i0
            val empty = m40.a

            // rec is checked first, so an entry with both rec and up set shows only the resume
            // card.
            if (record != null) {
                composerImpl.Z(155665191)
                val sizeModifier = qh3.l(modifier, 150.0f)
                val recordChanged = composerImpl.h(record)
                var removeAction = composerImpl.O()
                // The action is rebuilt only when h(record) is true or O() returned m40.a.
                // removeCandidateDelegate is not in the condition, so the stored action keeps the
                // delegate it was built with.
                if (recordChanged || removeAction === empty) {
                    removeAction = RemoveCandidateAction(record, removeCandidateDelegate)
                    composerImpl.i0(removeAction)
                }
                val removeCallback = removeAction as () -> Unit
                // Kotlin's Boolean or does not short-circuit, so h runs for both ctrl and record
                // on every pass, and a change in either rebuilds the action.
                val resumeChanged = composerImpl.h(ctrl) or composerImpl.h(record)
                var resumeAction = composerImpl.O()
                if (resumeChanged || resumeAction === empty) {
                    resumeAction = ResumeRecordAction(ctrl, record)
                    composerImpl.i0(resumeAction)
                }
                // jo2.x takes the remove callback before the resume action, and swapping them
                // swaps the handlers.
                val clickModifier = jo2.x(sizeModifier, removeCallback, resumeAction as () -> Unit)
                val measurePolicy = d10.a(arrangement, alignment, composerImpl, 0)
                val keyHash = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val materialized = Materialized(composerImpl, clickModifier)
                g40.c.javaClass
                // This c0 is matched by the p(true) after the subtitle, and the Picture, my2.b and
                // Text calls sit between them. When S is true k receives nodeFactory, otherwise l0
                // is called.
                composerImpl.c0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                y72.w(composerImpl, setMeasurePolicy, measurePolicy)
                y72.w(composerImpl, setLocalMap, localMap)
                kx0.o(keyHash, composerImpl, setKeyHash, composerImpl, applyKeyHash)
                y72.w(composerImpl, setModifier, materialized)

                Picture(
                    record.posterUrl,
                    rn.o(p8.q(qh3.c(modifier, 1.0f), 1.7777778f), z63.a(10.0f)),
                    null, composerImpl, 0, 4
                )

                // my2.b receives the cached RecordTitleAction as a function returning Float rather
                // than a value. It is rebuilt only when h(record) is true or O() returned m40.a.
                val titleChanged = composerImpl.h(record)
                var titleAction = composerImpl.O()
                if (titleChanged || titleAction === empty) {
                    titleAction = RecordTitleAction(record)
                    composerImpl.i0(titleAction)
                }

                my2.b(
                    titleAction as () -> Float,
                    jo2.n0(qh3.c(modifier, 1.0f), 0.0f, 4.0f, 0.0f, 0.0f, 13),
                    selnovanCyan, 0L, 0, 0.0f, null, composerImpl, 48, 120
                )

                val title = record.title
                val titleSize = ef2.o(13)
                val titleWeight = t11.u
                Text(
                    title, jo2.n0(modifier, 0.0f, 4.0f, 0.0f, 0.0f, 13), 0L,
                    titleSize, null, titleWeight, null,
                    0L, null, null, 0L, 2,
                    false, 1, 0, null, null,
                    composerImpl, 199728, 3120, 120788
                )

                // The subtitle Text is emitted only when pr3.W(record.subtitle) is false. Each
                // outcome passes its own constant to Z, and the p(false) below closes whichever
                // group was opened.
                if (!pr3.W(record.subtitle)) {
                    composerImpl.Z(-1476988778)
                    val subtitle = record.subtitle
                    val subtitleSize = ef2.o(11)
                    Text(
                        subtitle, null,
                        textDim, subtitleSize, null, null, null,
                        0L, null, null, 0L, 2,
                        false, 1, 0, null, null,
                        composerImpl, 3072, 3120, 120818
                    )
                } else {
                    composerImpl.Z(-1476893639)
                }
                // These close, in order, the subtitle group, the c0 node and the Z(155665191)
                // group.
                composerImpl.p(false)
                composerImpl.p(true)
                composerImpl.p(false)
            } else if (up != null) {
                composerImpl.Z(156618503)
                val sizeModifier = qh3.l(modifier, 150.0f)
                val upChanged = composerImpl.h(ctrl) or composerImpl.h(up)
                var playAction = composerImpl.O()
                if (upChanged || playAction === empty) {
                    playAction = PlayUpNextAction(ctrl, up)
                    composerImpl.i0(playAction)
                }
                val clickModifier = jo2.w(sizeModifier, false, null, playAction as () -> Unit, 15)
                val measurePolicy = d10.a(arrangement, alignment, composerImpl, 0)
                val keyHash = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val materialized = pc0.H(composerImpl, clickModifier)
                g40.c.javaClass
                composerImpl.c0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                y72.w(composerImpl, setMeasurePolicy, measurePolicy)
                y72.w(composerImpl, setLocalMap, localMap)
                kx0.o(keyHash, composerImpl, setKeyHash, composerImpl, applyKeyHash)
                y72.w(composerImpl, setModifier, materialized)

                // Poster box with the badge laid over it
                val boxAlignment = f6.r
                // A second c0 nests inside the first, using nr.c(f6.r, false) and the bare z82.b
                // modifier. The p(true) after the badge closes it.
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
                    up.posterUrl,
                    rn.o(p8.q(qh3.c(modifier, 1.0f), 1.7777778f), z63.a(10.0f)),
                    null, composerImpl, 0, 4
                )
                // isNew sets both badge text and background: true gives NEW EPISODE on
                // selnovanCyan, false gives NEXT UP on n00.c.
                val badge = if (up.isNew) "NEW EPISODE" else "NEXT UP"
                val badgeSize = ef2.o(10)
                val badgeWeight = t11.w
                val badgeColor = n00.b
                Text(
                    badge,
                    jo2.k0(
                        rn.k(
                            rn.o(jo2.j0(boxScope.e(boxAlignment), 6.0f), z63.a(6.0f)),
                            if (up.isNew) selnovanCyan else n00.c, b42.P
                        ), 7.0f, 2.0f
                    ), badgeColor,
                    badgeSize, null, badgeWeight, null,
                    0L, null, null, 0L, 0,
                    false, 0, 0, null, null,
                    composerImpl, 200064, 0, 131024
                )
                // Closes the box, so the title and label below go into the outer node, not over
                // the poster.
                composerImpl.p(true)

                val title = up.title
                val titleSize = ef2.o(13)
                val titleWeight = t11.u
                Text(
                    title, jo2.n0(modifier, 0.0f, 8.0f, 0.0f, 0.0f, 13), 0L,
                    titleSize, null, titleWeight, null,
                    0L, null, null, 0L, 2,
                    false, 1, 0, null, null,
                    composerImpl, 199728, 3120, 120788
                )
                val label = up.label
                val labelSize = ef2.o(11)
                Text(
                    label, null, textDim,
                    labelSize, null, null, null,
                    0L, null, null, 0L, 0,
                    false, 1, 0, null, null,
                    composerImpl, 3072, 3072, 122866
                )
                composerImpl.p(true)
                composerImpl.p(false)
            } else {
                // An entry with neither rec nor up only opens and closes an empty group.
                composerImpl.Z(157759210)
                composerImpl.p(false)
            }
            composerImpl.p(false)
        } else {
            // On this path items is never read, so index goes unchecked.
            composerImpl.U()
        }
    }

}
