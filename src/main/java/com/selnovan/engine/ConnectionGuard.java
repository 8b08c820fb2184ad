package com.selnovan.engine;

import java.util.HashMap;

/**
 * Per-source concurrent-connection gating.
 *
 * A source's limit is set with {@link #setLimit} (at least 1, default 1);
 * {@link #tryAcquire} hands out a slot only when the source is under its
 * limit, and the caller {@link #release}s it when done.
 */
public final class ConnectionGuard {
    /**
     * Both maps are touched only inside synchronized methods, so a check and its update happen
     * together.
     */
    private final HashMap<String, Integer> limits = new HashMap();
    private final HashMap<String, Integer> active = new HashMap();

    public final synchronized void setLimit(String sourceId, int maxConnections) {
        sourceId.getClass();
        // Limits below 1 are raised to 1, so 0 or -5 become 1.
        this.limits.put(sourceId, maxConnections < 1 ? 1 : maxConnections);
    }

    /** Reserve a slot for {@code sourceId}; returns false if it is at its limit. */
    public final synchronized boolean tryAcquire(String sourceId) {
        sourceId.getClass();
        Integer limit = this.limits.get(sourceId);
        // A source with no limit set allows one connection at a time.
        int max = limit != null ? limit.intValue() : 1;
        Integer cur = this.active.get(sourceId);
        int used = cur != null ? cur.intValue() : 0;
        if (used >= max) {
            return false;
        }
        this.active.put(sourceId, used + 1);
        return true;
    }

    public final synchronized void release(String sourceId) {
        sourceId.getClass();
        Integer cur = this.active.get(sourceId);
        int used = cur != null ? cur.intValue() : 0;
        // A release without a matching acquire does nothing, so the count never drops below 0.
        if (used > 0) {
            this.active.put(sourceId, used - 1);
        }
    }
}
