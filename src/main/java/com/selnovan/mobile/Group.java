/*
 * Immutable value object for a titled list of channels with an optional tag, a starred flag, a
 * country code and a flag string. equals, hashCode and toString each cover all seven fields in
 * declaration order. The masked constructor lets callers leave the last three fields at their
 * defaults, then forwards to the plain constructor at the end of the class, which stores every
 * argument as given.
 */
package com.selnovan.mobile;

import com.selnovan.engine.SortedChannel;

import java.util.List;

import unnamed.CtorMarker;
import unnamed.HashAndStringHelpers;
import unnamed.HashCombiner;
import unnamed.ValueChecks;

public final class Group {
    private final String key;
    private final String title;
    private final String tag;
    private final List<SortedChannel> channels;
    private final boolean starred;
    private final String countryCode;
    private final String flag;

    // Bits 16, 32 and 64 of mask select the defaults for starred, countryCode and flag.
    public Group(String key, String title, String tag, List list, boolean starred, String countryCode, String flag, int mask, CtorMarker marker) {
        // Example: mask 112 (16+32+64) gives starred false, countryCode null and flag null
        // whatever was passed; mask 0 keeps all three arguments. The marker argument is never
        // read.
        this(key, title, tag, list, (mask & 16) != 0 ? false : starred, (mask & 32) != 0 ? null : countryCode, (mask & 64) != 0 ? null : flag);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Group)) {
            return false;
        }
        Group group = (Group) other;
        // Fields are checked in declaration order, and the first mismatch returns false.
        if (!ValueChecks.equal(this.key, group.key)) {
            return false;
        }
        if (!ValueChecks.equal(this.title, group.title)) {
            return false;
        }
        if (!ValueChecks.equal(this.tag, group.tag)) {
            return false;
        }
        if (!ValueChecks.equal(this.channels, group.channels)) {
            return false;
        }
        // starred is a primitive, so it is compared with != rather than through ValueChecks.
        if (this.starred != group.starred) {
            return false;
        }
        if (!ValueChecks.equal(this.countryCode, group.countryCode)) {
            return false;
        }
        if (!ValueChecks.equal(this.flag, group.flag)) {
            return false;
        }
        return true;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes this group's
     * equality and hash.
     */
    public final List<SortedChannel> getChannels() {
        return this.channels;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final String getFlag() {
        return this.flag;
    }

    public final String getKey() {
        return this.key;
    }

    public final boolean getStarred() {
        return this.starred;
    }

    public final String getTag() {
        return this.tag;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public int hashCode() {
        // key is dereferenced with no null check, so hashing a Group whose key is null throws
        // NullPointerException. Every other field is null-guarded or handed to a helper.
        int keyHash = this.key.hashCode() * 31;
        // Each step takes the previous running value as input, multiplier 31, so the field order
        // here fixes the final hash.
        int titleHash = HashAndStringHelpers.mixString(this.title, keyHash, 31);
        String tag = this.tag;
        // A null tag, countryCode or flag contributes 0 instead of its String hash.
        int tagHash = (titleHash + (tag == null ? 0 : tag.hashCode())) * 31;
        int channelsHash = HashAndStringHelpers.mixBoolean(HashAndStringHelpers.mixList(this.channels, tagHash, 31), 31, this.starred);
        String countryCode = this.countryCode;
        int countryHash = (channelsHash + (countryCode == null ? 0 : countryCode.hashCode())) * 31;
        String flag = this.flag;
        // flag is added after the last multiply by 31, so it is the only field that is not scaled.
        return countryHash + (flag != null ? flag.hashCode() : 0);
    }

    @Override
    public String toString() {
        String key = this.key;
        String title = this.title;
        String tag = this.tag;
        List<SortedChannel> channels = this.channels;
        boolean starred = this.starred;
        String countryCode = this.countryCode;
        String flag = this.flag;
        // Produces text such as Group(key=k, title=t, tag=null, channels=[...], starred=false,
        // countryCode=null, flag=...); null Strings appended to the builder print as "null".
        StringBuilder sb = new StringBuilder("Group(key=");
        sb.append(key);
        sb.append(", title=");
        sb.append(title);
        sb.append(", tag=");
        sb.append(tag);
        sb.append(", channels=");
        sb.append(channels);
        sb.append(", starred=");
        sb.append(starred);
        sb.append(", countryCode=");
        sb.append(countryCode);
        sb.append(", flag=");
        return HashCombiner.finish(sb, flag, ")");
    }

    /**
     * References are stored directly and the channel list is not copied.
     */
    public Group(String key, String title, String tag, List<SortedChannel> channels, boolean starred, String countryCode, String flag) {
        this.key = key;
        this.title = title;
        this.tag = tag;
        this.channels = channels;
        this.starred = starred;
        this.countryCode = countryCode;
        this.flag = flag;
    }
}
