/*
 * Two value types for the list being played: Watch over WatchTarget items and Live over
 * SortedChannel items, each with the index of the current item. Equality covers both the list and
 * the index, so moving to another index gives an unequal session, and a Watch never equals a Live.
 */
package com.selnovan.mobile;

import com.selnovan.engine.SortedChannel;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/** What the player is playing, with the position in its list. */
public interface Session {

    /** VOD items (movies / episodes) and the index of the one playing. */
    final class Watch implements Session {
        private final List<WatchTarget> targets;
        /**
         * Not checked against the size of targets, so a negative or out-of-range index is stored
         * as given.
         */
        private final int index;

        public Watch(List<WatchTarget> targets, int index) {
            this.targets = targets;
            this.index = index;
        }

        public final List<WatchTarget> getTargets() {
            return this.targets;
        }

        public final int getIndex() {
            return this.index;
        }

        @Override
        public boolean equals(Object that) {
            if (this == that) return true;
            if (!(that instanceof Watch)) return false;
            Watch other = (Watch) that;
            // List equality is element-wise, so sessions over separately built but equal lists
            // compare equal.
            if (!Intrinsics.areEqual(this.targets, other.targets)) return false;
            return this.index == other.index;
        }

        @Override
        public int hashCode() {
            // Example: index 2 over a list whose hash is 10 gives 2 + 31 * 10 = 312.
            return Integer.hashCode(this.index) + (31 * this.targets.hashCode());
        }

        @Override
        public String toString() {
            return "Watch(targets=" + this.targets + ", index=" + this.index + ')';
        }
    }

    /** A list of live channels and the index of the one playing. */
    final class Live implements Session {
        private final List<SortedChannel> channels;
        /**
         * Like Watch's index, not checked against the size of the channel list.
         */
        private final int index;

        public Live(List<SortedChannel> channels, int index) {
            this.channels = channels;
            this.index = index;
        }

        public final List<SortedChannel> getChannels() {
            return this.channels;
        }

        public final int getIndex() {
            return this.index;
        }

        @Override
        public boolean equals(Object that) {
            if (this == that) return true;
            if (!(that instanceof Live)) return false;
            Live other = (Live) that;
            if (!Intrinsics.areEqual(this.channels, other.channels)) return false;
            return this.index == other.index;
        }

        @Override
        public int hashCode() {
            // Same scheme as Watch.hashCode, so equal Live sessions hash alike.
            return Integer.hashCode(this.index) + (31 * this.channels.hashCode());
        }

        @Override
        public String toString() {
            return "Live(channels=" + this.channels + ", index=" + this.index + ')';
        }
    }
}
