/*
 * Passes invoke's argument, cast to Throwable, to MobileController$checkForUpdate$1.mapError.
 */
package com.selnovan.mobile;

import unnamed.v21;

public final class CheckForUpdateErrorMapper implements v21 {

    @Override
    public final Object invoke(Object o) {
        return MobileController$checkForUpdate$1.mapError((Throwable) o);
    }
}
