/*
 * Immutable report of a delete-account call, compared by all four fields. The constructor takes
 * everything first, then files, recoveryEmail and devices. That is also the order equals, hashCode
 * and toString use, while the fields are declared in a different order.
 */
package com.selnovan.engine;

import unnamed.HashAndStringHelpers;

/**
 * What a delete-account call reported deleting: whether everything went, how
 * many files, whether the recovery email went, and how many devices.
 */
public final class DeleteResult {
    private final int files;
    private final boolean recoveryEmail;
    private final boolean everything;
    private final int devices;

    /**
     * There are no range checks, so zero or negative counts are stored as given.
     */
    public DeleteResult(boolean everything, int files, boolean recoveryEmail, int devices) {
        this.files = files;
        this.recoveryEmail = recoveryEmail;
        this.everything = everything;
        this.devices = devices;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeleteResult)) {
            return false;
        }
        DeleteResult result = (DeleteResult) o;
        if (everything != result.everything) {
            return false;
        }
        if (files != result.files) {
            return false;
        }
        if (recoveryEmail != result.recoveryEmail) {
            return false;
        }
        return devices == result.devices;
    }

    public final int getFiles() { return files; }
    public final boolean getRecoveryEmail() { return recoveryEmail; }
    public final int getDevices() { return devices; }

    @Override
    public int hashCode() {
        // Starts from everything and mixes in files, recoveryEmail and devices in that order with
        // a multiplier of 31, matching the fields equals compares.
        int result = Boolean.hashCode(everything) * 31;
        int combined = HashAndStringHelpers.mixBoolean(HashAndStringHelpers.mixInt(files, result, 31), 31, recoveryEmail);
        return Integer.hashCode(devices) + combined;
    }

    @Override
    public String toString() {
        return "DeleteResult(everything=" + everything + ", files=" + files + ", recoveryEmail=" + recoveryEmail
                + ", devices=" + devices + ")";
    }
}
