/*
 * Immutable snapshot of signed-in device totals and their limits, compared and hashed over all
 * four numbers. Nothing ties the counts to the limits: a count above its limit, or mobile above
 * devices, is stored as given. Any limit check therefore belongs to the caller.
 */
package com.selnovan.engine;

import unnamed.HashAndStringHelpers;

/** How many devices this account has signed in on, against its limits. */
public final class DeviceCount {
    private final int devices;        // signed-in devices
    private final int limit;          // the device limit
    private final int mobile;         // signed-in mobile devices
    private final int mobileLimit;    // the mobile device limit

    public DeviceCount(int devices, int limit, int mobile, int mobileLimit) {
        this.devices = devices;
        this.limit = limit;
        this.mobile = mobile;
        this.mobileLimit = mobileLimit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeviceCount)) {
            return false;
        }
        DeviceCount count = (DeviceCount) o;
        if (devices != count.devices) {
            return false;
        }
        if (limit != count.limit) {
            return false;
        }
        if (mobile != count.mobile) {
            return false;
        }
        return mobileLimit == count.mobileLimit;
    }

    public final int getDevices() { return devices; }
    public final int getLimit() { return limit; }
    public final int getMobile() { return mobile; }
    public final int getMobileLimit() { return mobileLimit; }

    @Override
    public int hashCode() {
        // Mixes devices, limit, mobile and mobileLimit in that order with a multiplier of 31, the
        // same fields equals tests.
        int result = Integer.hashCode(devices) * 31;
        int withLimit = HashAndStringHelpers.mixInt(limit, result, 31);
        int withMobile = HashAndStringHelpers.mixInt(mobile, withLimit, 31);
        return Integer.hashCode(mobileLimit) + withMobile;
    }

    @Override
    public String toString() {
        // For example, DeviceCount(2, 5, 1, 2) prints as DeviceCount(devices=2, limit=5, mobile=1,
        // mobileLimit=2).
        return HashAndStringHelpers.builderOf("DeviceCount(devices=", devices, ", limit=", limit, ", mobile=").append(mobile)
                .append(", mobileLimit=").append(mobileLimit).append(")").toString();
    }
}
