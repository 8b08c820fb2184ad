/*
 * Value object for one place a channel can be played: a provider, a stream id, a direct URL and a
 * quality. The hash allows the last two to be null, and two sources are equal only when all four
 * fields match.
 */
package com.selnovan.engine;

import unnamed.HashAndStringHelpers;
import unnamed.HashCombiner;
import unnamed.LangUtils;

/** One place a channel can be watched: which provider serves it, by
 *  which stream id, and at what quality. */
public final class ChannelSource {
    private final String providerId;

    private final String streamId;

    private final String directUrl;

    private final Quality quality;

    public ChannelSource(String providerId, String streamId, String directUrl, Quality quality) {
        this.providerId = providerId;
        this.streamId = streamId;
        this.directUrl = directUrl;
        this.quality = quality;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChannelSource)) {
            return false;
        }
        ChannelSource source = (ChannelSource) o;
        if (!LangUtils.areEqual(this.providerId, source.providerId)) {
            return false;
        }
        if (!LangUtils.areEqual(this.streamId, source.streamId)) {
            return false;
        }
        if (!LangUtils.areEqual(this.directUrl, source.directUrl)) {
            return false;
        }
        // Quality is an enum, so == is enough to compare it, and two null qualities count as
        // equal.
        return this.quality == source.quality;
    }

    public final String getProviderId() {
        return this.providerId;
    }

    public final String getStreamId() {
        return this.streamId;
    }

    public final String getDirectUrl() {
        return this.directUrl;
    }

    @Override
    public int hashCode() {
        // Hashing starts from providerId, which must be non-null, mixes in streamId, and then adds
        // directUrl and quality with null counted as 0. It multiplies by 31 between fields, so the
        // order of fields matters.
        int result = this.providerId.hashCode() * 31;
        int mixed = HashCombiner.mix(this.streamId, result, 31);
        int result2 = (mixed + (this.directUrl == null ? 0 : this.directUrl.hashCode())) * 31;
        return result2 + (this.quality != null ? this.quality.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints all four fields in declaration order, as ChannelSource(providerId=…, streamId=…,
        // directUrl=…, quality=…).
        return HashAndStringHelpers.builderOf("ChannelSource(providerId=", this.providerId, ", streamId=", this.streamId, ", directUrl=").append(this.directUrl)
                .append(", quality=").append(this.quality).append(")").toString();
    }
}
