/*
 * Two-value outcome of a sync: success or wrong passphrase.
 */
package com.selnovan.engine;

import kotlin.enums.EnumEntries;
import unnamed.zi;

public enum SyncStatus {
    OK,
    WRONG_PASSPHRASE;

    private static final EnumEntries $ENTRIES = zi.p(values());
}
