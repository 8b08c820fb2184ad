/*
 * Immutable holder for a lock reason, a profile name and an optional quiet-until text, with value
 * equality over all three fields. Note that the constructor takes reason first, while the field
 * declarations list it last.
 */
package com.selnovan.mobile;

import com.selnovan.engine.LockReason;

import unnamed.HashAndStringHelpers;
import unnamed.HashCombiner;
import unnamed.ValueChecks;

public final class LockUi {
    public static final int $stable = 0;
    private final String profileName;
    private final String quietUntil;
    private final LockReason reason;

    public LockUi(LockReason reason, String profileName, String quietUntil) {
        this.reason = reason;
        this.profileName = profileName;
        this.quietUntil = quietUntil;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LockUi)) {
            return false;
        }
        LockUi lockUi = (LockUi) other;
        // reason is compared by reference with !=, not with equals.
        if (this.reason != lockUi.reason) {
            return false;
        }
        if (!ValueChecks.equal(this.profileName, lockUi.profileName)) {
            return false;
        }
        if (!ValueChecks.equal(this.quietUntil, lockUi.quietUntil)) {
            return false;
        }
        return true;
    }

    public final String getProfileName() {
        return this.profileName;
    }

    public final String getQuietUntil() {
        return this.quietUntil;
    }

    public final LockReason getReason() {
        return this.reason;
    }

    @Override
    public int hashCode() {
        // reason.hashCode() is called directly, so a null reason makes hashCode throw. profileName
        // is passed to the helper as the next step of the chain.
        int partial = HashAndStringHelpers.mixString(this.profileName, this.reason.hashCode() * 31, 31);
        String quietUntil = this.quietUntil;
        // A null quietUntil adds 0. It is the last term and is not multiplied by 31.
        return partial + (quietUntil == null ? 0 : quietUntil.hashCode());
    }

    @Override
    public String toString() {
        LockReason reason = this.reason;
        String profileName = this.profileName;
        String quietUntil = this.quietUntil;
        StringBuilder sb = new StringBuilder("LockUi(reason=");
        sb.append(reason);
        sb.append(", profileName=");
        sb.append(profileName);
        sb.append(", quietUntil=");
        return HashCombiner.finish(sb, quietUntil, ")");
    }
}
