/*
 * Progress report for one load stage: a stage plus done and total counters, with value equality.
 * Without explicit counts, done starts at 0 and total at -1.
 */
package com.selnovan.engine;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LoadEvent {
    private final LoadStage stage;
    private final long done;
    private final long total;

    public LoadEvent(LoadStage stage, long done, long total) {
        super();
        this.stage = stage;
        this.done = done;
        this.total = total;
    }

    /**
     * Shorthand for a stage alone: new LoadEvent(READING) gives done 0 and total -1.
     */
    public LoadEvent(LoadStage stage) {
        this(stage, 0L, -1L);
    }

    public final LoadStage getStage() {
        return this.stage;
    }

    public final long getDone() {
        return this.done;
    }

    public final long getTotal() {
        return this.total;
    }

    public String toString() {
        return "LoadEvent(stage=" + this.stage + ", done=" + this.done + ", total=" + this.total + ")";
    }

    public int hashCode() {
        // stage is dereferenced here, so a null stage throws on hashCode.
        int result = this.stage.hashCode();
        result = result * 31 + Long.hashCode(this.done);
        result = result * 31 + Long.hashCode(this.total);
        return result;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoadEvent)) {
            return false;
        }
        LoadEvent loadEvent = (LoadEvent) other;
        // Enum stages compare by identity.
        if (this.stage != loadEvent.stage) {
            return false;
        }
        if (this.done != loadEvent.done) {
            return false;
        }
        if (this.total != loadEvent.total) {
            return false;
        }
        return true;
    }

    // Bits of mask mark the arguments that take their default value.
    public LoadEvent(LoadStage stage, long done, long total, int mask, DefaultConstructorMarker marker) {
        // Bit value 1 is never read because stage has no default; mask 4 keeps done but sets total
        // to -1, and mask 6 sets both defaults.
        this(stage, (mask & 2) != 0 ? 0L : done, (mask & 4) != 0 ? -1L : total);
    }
}
