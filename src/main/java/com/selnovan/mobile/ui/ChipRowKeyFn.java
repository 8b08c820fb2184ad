/*
 * A single shared function that returns null for any item it is given.
 */
package com.selnovan.mobile.ui;

import unnamed.v21;

public final class ChipRowKeyFn implements v21 {
    public static final ChipRowKeyFn INSTANCE = new ChipRowKeyFn();

    @Override
    public final Void invoke(Object item) {
        return null;
    }
}
