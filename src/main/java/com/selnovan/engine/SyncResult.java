/*
 * Immutable outcome of a sync run: a status, the resulting AppConfig, three counters, the names
 * that still need login and an optional SyncBase. Callers use either the seven-argument
 * constructor or the mask constructor, which can replace the last five values with fixed defaults.
 */
package com.selnovan.engine;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.EmptyList;
import unnamed.HashAndStringHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class SyncResult {

    private final SyncStatus status;

    private final AppConfig config;

    private final int pulledProfiles;   // çekilen profil
    private final int pushedProfiles;   // gonderilen profil
    private final int addedProviders;   // eklenen servis

    private final List<String> needLogin;
    /**
     * May be null; equals and hashCode handle that case, unlike status and config.
     */
    private final SyncBase base;

    public SyncResult(SyncStatus status, AppConfig config, int pulledProfiles,
                      int pushedProfiles, int addedProviders,
                      List<String> needLogin, SyncBase base) {
        this.status = status;
        this.config = config;
        this.pulledProfiles = pulledProfiles;
        this.pushedProfiles = pushedProfiles;
        this.addedProviders = addedProviders;
        this.needLogin = needLogin;
        this.base = base;
    }

    // defaults: bitleri işaretli argümanlar yerine varsayılan değerler kullanılır
    public SyncResult(SyncStatus status, AppConfig config, int pulledProfiles,
                      int pushedProfiles, int addedProviders,
                      List needLogin, SyncBase base, int defaults, DefaultConstructorMarker marker) {
        // Bits 4, 8, 0x10, 0x20 and 0x40 stand for arguments three to seven. status and config
        // have no bit and are always taken as passed. Example: defaults = 0x60 keeps all three
        // counters, while needLogin becomes EmptyList.INSTANCE and base becomes null, whatever was
        // passed.
        this(status, config, (defaults & 4) != 0 ? 0 : pulledProfiles, (defaults & 8) != 0 ? 0 : pushedProfiles,
                (defaults & 0x10) != 0 ? 0 : addedProviders, (defaults & 0x20) != 0 ? EmptyList.INSTANCE : needLogin,
                (defaults & 0x40) != 0 ? null : base);
    }

    public final SyncStatus getStatus() { return status; }
    public final AppConfig getConfig() { return config; }
    public final int getAddedProviders() { return addedProviders; }
    public final List<String> getNeedLogin() { return needLogin; }
    public final SyncBase getBase() { return base; }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SyncResult)) return false;
        SyncResult a = (SyncResult) other;
        // status is compared by reference and the counters by value; the object fields go through
        // Intrinsics.areEqual.
        if (status != a.status) return false;
        if (!Intrinsics.areEqual(config, a.config)) return false;
        if (pulledProfiles != a.pulledProfiles) return false;
        if (pushedProfiles != a.pushedProfiles) return false;
        if (addedProviders != a.addedProviders) return false;
        if (!Intrinsics.areEqual(needLogin, a.needLogin)) return false;
        if (!Intrinsics.areEqual(base, a.base)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // status and config are dereferenced directly, so they must be non-null. base is the only
        // field mapped to 0 when null, and fields are folded in equals order with multiplier 31.
        int r = status.hashCode() * 31;
        r = (config.hashCode() + r) * 31;
        r = HashAndStringHelpers.combineInt(pulledProfiles, r, 31);
        r = HashAndStringHelpers.combineInt(pushedProfiles, r, 31);
        r = HashAndStringHelpers.combineInt(addedProviders, r, 31);
        r = HashAndStringHelpers.combineList(needLogin, r, 31);
        return r + (base == null ? 0 : base.hashCode());
    }

    @Override
    public String toString() {
        // Lists all seven fields, including the two counters that have no getter.
        StringBuilder s = new StringBuilder();
        s.append("SyncResult(status=");
        s.append(status);
        s.append(", config=");
        s.append(config);
        s.append(", pulledProfiles=");
        s.append(pulledProfiles);
        s.append(", pushedProfiles=");
        s.append(pushedProfiles);
        s.append(", addedProviders=");
        s.append(addedProviders);
        s.append(", needLogin=");
        s.append(needLogin);
        s.append(", base=");
        s.append(base);
        s.append(")");
        return s.toString();
    }
}
