/*
 * Renders one favorite from items at the given index as a clickable node holding a poster and a
 * title. Clicking runs a FavoriteAction built from ctrl and that favorite. The action is stored
 * through the composer and rebuilt only when h reports a change in either one, or when O() returns
 * m40.a.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.VodFavorite
import com.selnovan.mobile.MobileController
import unnamed.d10
import unnamed.ef2
import unnamed.f6
import unnamed.g40
import unnamed.h41
import unnamed.jo2
import unnamed.m40
import unnamed.ng4
import unnamed.o40
import unnamed.p8
import unnamed.pc0
import unnamed.qh3
import unnamed.qq1
import unnamed.rn
import unnamed.to1
import unnamed.y72
import unnamed.z63
import unnamed.z82

/** Item content of the home tab's favorites row. */
class HomeTabFavoriteItem(
    private val items: List<VodFavorite>,
    private val ctrl: MobileController

) : (qq1, Int, o40, Int) -> Unit {

    /**
     * The flag logic matches the other row items. f(scope) adds 4 or 2 and d(index) adds 32 or 16,
     * only for bits the caller left unset, and the body runs only if R accepts it.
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
            val favorite = items[index]
            composerImpl.Z(-662252210)
            val modifier = z82.b
            val sizeModifier = qh3.l(modifier, 100.0f)
            // The Boolean or does not short-circuit, so h is called for both ctrl and favorite on
            // every pass.
            val actionChanged = composerImpl.h(ctrl) or composerImpl.h(favorite)
            var favoriteAction = composerImpl.O()
            if (actionChanged || favoriteAction === m40.a) {
                favoriteAction = FavoriteAction(ctrl, favorite)
                composerImpl.i0(favoriteAction)
            }

            val clickModifier = jo2.w(sizeModifier, false, null, favoriteAction as () -> Unit, 15)
            val measurePolicy = d10.a(ng4.b, f6.C, composerImpl, 0)
            val keyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.l()
            val materialized = pc0.H(composerImpl, clickModifier)

            g40.c.javaClass
            // This c0 is closed by p(true) after the title, and the final p(false) closes the
            // Z(-662252210) group. When S is true k receives to1.i0, otherwise l0 runs.
            composerImpl.c0()
            if (composerImpl.S) {
                composerImpl.k(to1.i0)
            } else {
                composerImpl.l0()
            }
            y72.w(composerImpl, f6.O, measurePolicy)
            y72.w(composerImpl, f6.N, localMap)
            y72.w(composerImpl, f6.P, keyHash)
            y72.v(composerImpl, f6.Q)
            y72.w(composerImpl, f6.M, materialized)

            // p8.q receives 0.6666667f here, while the card and watched rows pass 1.7777778f.
            Picture(
                favorite.posterUrl,
                rn.o(p8.q(qh3.c(modifier, 1.0f), 0.6666667f), z63.a(10.0f)),
                null, composerImpl, 0, 4
            )
            val title = favorite.title
            val fontSize = ef2.o(12)

            Text(
                title, jo2.n0(modifier, 0.0f, 4.0f, 0.0f, 0.0f, 13), 0L,
                fontSize, null, null, null,
                0L, null, null, 0L, 2,
                false, 2, 0, null, null,
                composerImpl, 3120, 3120, 120820
            )

            composerImpl.p(true)
            composerImpl.p(false)
            return
        } else {
            composerImpl.U()
            return
        }
    }

}
