/*
 * Click handler that starts live playback of one chosen channel.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.SortedChannel
import com.selnovan.mobile.MobileController

internal class ChannelPlayCallback(
    private val ctrl: MobileController,
    private val channels: List<SortedChannel>,
    private val ch: SortedChannel
) : Function0<Unit> {
    override fun invoke() {
        // indexOf finds the first equal entry, or gives -1 when the channel is absent.
        ctrl.playLive(channels, channels.indexOf(ch))
    }
}
