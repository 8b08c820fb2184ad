/*
 * Immutable pairing of a channel id with one program, created by GuideStore.search for each title
 * match. Equality and hashing cover both fields. channelId must be non-null because the
 * constructor's getClass call throws on null, while program may be null.
 */
package com.selnovan.engine;

import kotlin.jvm.internal.Intrinsics;

public final class GuideHit {

    private final String channelId;

    private final GuideProgram program;

    public GuideHit(String channelId, GuideProgram program) {
        channelId.getClass();

        this.channelId = channelId;
        this.program = program;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GuideHit)) {
            return false;
        }
        GuideHit o = (GuideHit) obj;
        if (!Intrinsics.areEqual(this.channelId, o.channelId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.program, o.program)) {
            return false;
        }
        return true;
    }

    public final String getChannelId() {
        return this.channelId;
    }

    public final GuideProgram getProgram() {
        return this.program;
    }

    public int hashCode() {
        int channelHash = this.channelId.hashCode();
        // The result is 31 times the channel hash plus the program hash, using 0 for a null
        // program, so it agrees with equals.
        return (this.program == null ? 0 : this.program.hashCode()) + (channelHash * 31);
    }

    public String toString() {
        return "GuideHit(channelId=" + this.channelId + ", program=" + this.program + ")";
    }
}
