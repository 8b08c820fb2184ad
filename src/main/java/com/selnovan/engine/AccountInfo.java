/*
 * Immutable value holder for an account's name, status, optional expiry in epoch seconds, trial
 * flag, active and maximum connection counts and optional timezone. Equality, hashing and the text
 * form all cover every field. Only four fields have getters, so the name, expiry and trial flag
 * can be seen only through equals, hashCode and toString.
 */
package com.selnovan.engine;

import kotlin.jvm.internal.Intrinsics;

public final class AccountInfo {

    private final String username;

    private final String status;

    /**
     * Boxed so it can be null when no expiry is known; a null hashes as 0, and equals compares it
     * in a null-safe way.
     */
    private final Long expiresAtEpochSec;

    private final boolean isTrial;

    private final int activeConnections;

    private final int maxConnections;

    private final String timezone;

    public AccountInfo(String username, String status, Long expiresAtEpochSec, boolean isTrial, int activeConnections, int maxConnections, String timezone) {
        super();
        this.username = username;
        this.status = status;
        this.expiresAtEpochSec = expiresAtEpochSec;
        this.isTrial = isTrial;
        this.activeConnections = activeConnections;
        this.maxConnections = maxConnections;
        this.timezone = timezone;
    }

    public final int getActiveConnections() { return this.activeConnections; }

    public final int getMaxConnections() { return this.maxConnections; }

    public final String getStatus() { return this.status; }

    public final String getTimezone() { return this.timezone; }

    /**
     * Folds the fields in declaration order with multiplier 31, the same fields equals compares,
     * so equal objects hash alike. username and status are dereferenced without null checks, so
     * both must be non-null here, while a null expiry or timezone adds 0.
     */
    public int hashCode() {
        int result = this.username.hashCode();
        result = result * 31 + this.status.hashCode();
        result = result * 31 + (this.expiresAtEpochSec == null ? 0 : this.expiresAtEpochSec.hashCode());
        result = result * 31 + Boolean.hashCode(this.isTrial);
        result = result * 31 + Integer.hashCode(this.activeConnections);
        result = result * 31 + Integer.hashCode(this.maxConnections);
        result = result * 31 + (this.timezone == null ? 0 : this.timezone.hashCode());
        return result;
    }

    public String toString() {
        return "AccountInfo(username=" + this.username + ", status=" + this.status + ", expiresAtEpochSec=" + this.expiresAtEpochSec + ", isTrial=" + this.isTrial + ", activeConnections=" + this.activeConnections + ", maxConnections=" + this.maxConnections + ", timezone=" + this.timezone + ")";
    }

    /**
     * Compares every field. The reference fields use a null-safe equality, so two null timezones
     * or two null expiries count as equal.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AccountInfo)) return false;
        AccountInfo accountInfo = (AccountInfo) other;
        if (!Intrinsics.areEqual(this.username, accountInfo.username)) return false;
        if (!Intrinsics.areEqual(this.status, accountInfo.status)) return false;
        if (!Intrinsics.areEqual(this.expiresAtEpochSec, accountInfo.expiresAtEpochSec)) return false;
        if (this.isTrial != accountInfo.isTrial) return false;
        if (this.activeConnections != accountInfo.activeConnections) return false;
        if (this.maxConnections != accountInfo.maxConnections) return false;
        if (!Intrinsics.areEqual(this.timezone, accountInfo.timezone)) return false;
        return true;
    }
}
