/*
 * Lists two refresh modes, IF_STALE and FORCE, in declaration order.
 */
package com.selnovan.engine;

import unnamed.at0;
import unnamed.zi;

public enum RefreshPolicy {
    IF_STALE,
    FORCE;

    private static final at0 $ENTRIES = zi.p(values());
}
