/*
 * Emits one entry of a trending row for the item at a given index, inside a composer passed in as
 * o40 and used as h41. The typed invoke folds changed with checks on scope and index into a dirty
 * mask, then either builds the nodes or calls h.U(). The nodes nest as a column, a poster box
 * inside it and a rank chip inside that. Each node is opened with h.c0() plus h.k or h.l0 and
 * closed with h.p(true) in reverse order, and h.Z groups are closed with h.p(false). The rank
 * comes from the list position, not from the item. The untyped invoke unboxes its arguments and
 * delegates to the typed one.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.VodItem
import com.selnovan.mobile.MobileController
import com.selnovan.mobile.MobileControllerKt
import unnamed.b42
import unnamed.d10
import unnamed.ef2
import unnamed.f6
import unnamed.h41
import unnamed.jo2
import unnamed.kx0
import unnamed.l31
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
import unnamed.t21
import unnamed.to1
import unnamed.y72
import unnamed.z63
import unnamed.z82

/**
 * Item content of the trending row: a poster with its rank and rating badges, and the title below it.
 */
class TrendingRowItemContent(
    private val items: List<VodItem>,
    private val controller: MobileController,
) : l31 {

    fun invoke(scope: qq1, index: Int, composer: o40, changed: Int) {
        var dirty = changed
        // Bits 0x6 of changed hold the scope state; when they are clear, h.f(scope) picks 4 or 2.
        // Bits 0x30 and h.d(index) work the same way with 32 or 16.
        if (changed and 6 == 0) {
            dirty = changed or if ((composer as h41).f(scope)) 4 else 2
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or if ((composer as h41).d(index)) 32 else 16
        }
        // Example: dirty = 0x80 or 2 or 16 gives 0x92 masked, which equals 146, so shouldCompose
        // is false; any 4, 32 or bit 1 makes it true.
        val shouldCompose = (dirty and 0x93) != 146
        val h = composer as h41
        if (h.R(dirty and 1, shouldCompose)) {
            // index must lie within items, or List.get throws before anything is emitted.
            val item = items[index]
            h.Z(1582536357)
            // base starts every modifier chain here: width, poster, picture and title.
            val base = z82.b
            val sized = qh3.l(base, 112.0f)
            // The non-short-circuit or makes both h.h calls run on every pass.
            val invalid = h.h(controller) or h.h(item)
            var onClick: Any? = h.O()
            // The stored click object is reused unless either h.h call returned true or the slot
            // held m40.a; only then is a new TrendingRowClick built and stored with h.i0.
            if (invalid || onClick === m40.a) {
                onClick = TrendingRowClick(controller, item)
                h.i0(onClick)
            }
            val modifier = jo2.w(sized, false, null, onClick as t21, 15)

            // Column holding the poster box and the title
            val column = d10.a(ng4.b, f6.C, h, 0)
            val columnHash = h.T.hashCode()
            val columnLocals = h.l()
            val columnModifier = pc0.H(h, modifier)
            h.c0()
            val factory = to1.i0
            if (h.S) {
                h.k(factory)
            } else {
                h.l0()
            }
            val setMeasurePolicy = f6.O
            y72.w(h, setMeasurePolicy, column)
            val setLocals = f6.N
            y72.w(h, setLocals, columnLocals)
            val setHash = f6.P
            y72.w(h, setHash, columnHash)
            val updateHash = f6.Q
            y72.v(h, updateHash)
            val setModifier = f6.M
            y72.w(h, setModifier, columnModifier)

            // Poster box
            val topStart = f6.r
            val posterBox = nr.c(topStart, false)
            val posterHash = h.T.hashCode()
            val posterLocals = h.l()
            val posterModifier = pc0.H(h, base)
            h.c0()
            if (h.S) {
                h.k(factory)
            } else {
                h.l0()
            }
            y72.w(h, setMeasurePolicy, posterBox)
            y72.w(h, setLocals, posterLocals)
            // Takes the hash plus the same setHash and updateHash values that the column passed to
            // y72.w and y72.v in two calls.
            kx0.o(posterHash, h, setHash, h, updateHash)
            y72.w(h, setModifier, posterModifier)
            val boxScope = f6.J
            ComponentsKt.Picture(
                item.getPosterUrl(),
                rn.o(p8.q(qh3.c(base, 1.0f), 0.6666667f), z63.a(10.0f)),
                null, h, 0, 4
            )

            // Rank badge
            val rankModifier = rn.o(jo2.j0(boxScope.e(f6.x), 6.0f), z63.a(8.0f))
            val black = n00.b
            val rankBackground = n00.b(0.72f, black)
            val shape = b42.P
            val rankChip = jo2.k0(rn.k(rankModifier, rankBackground, shape), 9.0f, 2.0f)
            val rankBox = nr.c(topStart, false)
            val rankHash = h.T.hashCode()
            val rankLocals = h.l()
            val rankChipModifier = pc0.H(h, rankChip)
            h.c0()
            if (h.S) {
                h.k(factory)
            } else {
                h.l0()
            }
            y72.w(h, setMeasurePolicy, rankBox)
            y72.w(h, setLocals, rankLocals)
            kx0.o(rankHash, h, setHash, h, updateHash)
            y72.w(h, setModifier, rankChipModifier)
            // Ranks are one-based: index 0 shows "1".
            val rankText = (index + 1).toString()
            val rankSize = ef2.o(22)
            val bold = t11.w
            val white = n00.c
            I18nKt.Text__4IGK_g(rankText, null, white, rankSize, null,
                bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, h, 200064, 0, 131026
            )
            // Closes the rank chip; the poster box stays open for the rating badge.
            h.p(true)

            // Rating badge, only for a trusted rating
            val trustedRating = MobileControllerKt.trustedRating(item)
            if (trustedRating == null) {
                // Each branch opens an h.Z group with its own key and closes it with h.p(false),
                // so both paths leave the same open nodes.
                h.Z(614210756)
                h.p(false)
            } else {
                h.Z(614210757)
                // Example: 7.84f becomes a string ending in "7.8" after the star prefix.
                val ratingText = String.format("\u2605 %.1f", trustedRating.toDouble())
                val ratingSize = ef2.o(11)
                I18nKt.Text__4IGK_g(
                    ratingText,
                    jo2.k0(rn.k(rn.o(jo2.j0(boxScope.e(f6.t), 6.0f), z63.a(6.0f)), n00.b(0.6f, black), shape), 6.0f, 1.0f),
                    white, ratingSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, h, 3456, 0, 131056
                )
                h.p(false)
            }
            // Closes the poster box, so the title is placed in the column below it.
            h.p(true)
            val title = item.getTitle()
            val titleSize = ef2.o(12)
            I18nKt.Text__4IGK_g(title, jo2.n0(base, 0.0f, 4.0f, 0.0f, 0.0f, 13), 0L, titleSize, null, null, null, 0L, null, null, 0L, 2, false, 2, 0, null, null, h, 3120, 3120, 120820)
            h.p(true)
            // Closes the h.Z group opened at the start of the item.
            h.p(false)
            return
        }
        // Reached only when h.R returns false, so no item, click object or text is touched.
        h.U()
    }

    /**
     * Arguments of other types throw ClassCastException. The result is always Unit.
     */
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        // index and changed accept any Number and are truncated by toInt, so 2.9 becomes 2.
        invoke(scope as qq1, (index as Number).toInt(), composer as o40, (changed as Number).toInt())
        return Unit
    }
}
