/*
 * Pairs the current EPG programme with the following one as an immutable value; either side may be
 * null, and equals, hashCode and toString accept null on either side.
 */
package com.selnovan.engine;

import kotlin.jvm.internal.Intrinsics;

/** The current programme and the one after it. */
public final class NowNext {

    private final EpgProgram now;
    private final EpgProgram next;

    public NowNext(EpgProgram now, EpgProgram next) {
        this.now = now;
        this.next = next;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NowNext)) return false;
        NowNext next1 = (NowNext) other;
        if (!Intrinsics.areEqual(this.now, next1.now)) return false;
        if (!Intrinsics.areEqual(this.next, next1.next)) return false;
        return true;
    }

    public final EpgProgram getNext() {
        return next;
    }

    public final EpgProgram getNow() {
        return now;
    }

    @Override
    public int hashCode() {
        // 31 times the hash of now plus the hash of next, with 0 for a null side, so pairs that
        // are equal hash alike.
        int result = (now == null ? 0 : now.hashCode()) * 31;
        result += next == null ? 0 : next.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "NowNext(now=" + now + ", next=" + next + ")";
    }
}
