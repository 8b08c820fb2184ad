/*
 * Holds one channel entry as ten immutable fields with value-style equality, hashing and printing.
 * hashCode treats providerId, streamId and name as always present, while iconUrl, epgId,
 * categoryId, number and directUrl may each be null. Nothing else in the class reads or changes
 * the fields after construction.
 */
package com.selnovan.engine;

import unnamed.KotlinSupport;

public final class RawChannel {

    private final String providerId;

    private final String streamId;

    private final String name;

    private final String iconUrl;

    private final String epgId;

    /**
     * May be null; equals and hashCode both handle the missing-category case.
     */
    private final String categoryId;

    private final Integer number;

    /**
     * Exposed through isAdult() rather than a get-prefixed getter, unlike hasArchive, which uses
     * getHasArchive().
     */
    private final boolean isAdult;

    private final boolean hasArchive;

    private final String directUrl;

    /**
     * Performs no validation. providerId, streamId and name must be non-null for hashCode, which
     * calls their hashCode directly, while the other reference fields are null-checked there.
     */
    public RawChannel(
        String providerId,
        String streamId,
        String name,
        String iconUrl,
        String epgId,
        String categoryId,
        Integer number,
        boolean isAdult,
        boolean hasArchive,
        String directUrl
    ) {
        this.providerId = providerId;
        this.streamId = streamId;
        this.name = name;
        this.iconUrl = iconUrl;
        this.epgId = epgId;
        this.categoryId = categoryId;
        this.number = number;
        this.isAdult = isAdult;
        this.hasArchive = hasArchive;
        this.directUrl = directUrl;
    }

    public final String getProviderId() {
        return this.providerId;
    }

    public final String getStreamId() {
        return this.streamId;
    }

    public final String getName() {
        return this.name;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final String getEpgId() {
        return this.epgId;
    }

    public final String getCategoryId() {
        return this.categoryId;
    }

    public final Integer getNumber() {
        return this.number;
    }

    public final boolean isAdult() {
        return this.isAdult;
    }

    public final boolean getHasArchive() {
        return this.hasArchive;
    }

    public final String getDirectUrl() {
        return this.directUrl;
    }

    /**
     * Prints every field in declaration order; a null value appears as the text null through
     * string concatenation.
     */
    public String toString() {
        return "RawChannel(providerId=" + this.providerId + ", streamId=" + this.streamId + ", name=" + this.name + ", iconUrl=" + this.iconUrl + ", epgId=" + this.epgId + ", categoryId=" + this.categoryId + ", number=" + this.number + ", isAdult=" + this.isAdult + ", hasArchive=" + this.hasArchive + ", directUrl=" + this.directUrl + ")";
    }

    /**
     * Folds the fields in declaration order with the multiplier 31; each nullable field
     * contributes 0 when null and the two flags contribute Boolean.hashCode, so channels equal
     * under equals hash alike.
     */
    public int hashCode() {
        int result = this.providerId.hashCode();
        result = result * 31 + this.streamId.hashCode();
        result = result * 31 + this.name.hashCode();
        result = result * 31 + (this.iconUrl == null ? 0 : this.iconUrl.hashCode());
        result = result * 31 + (this.epgId == null ? 0 : this.epgId.hashCode());
        result = result * 31 + (this.categoryId == null ? 0 : this.categoryId.hashCode());
        result = result * 31 + (this.number == null ? 0 : this.number.hashCode());
        result = result * 31 + Boolean.hashCode(this.isAdult);
        result = result * 31 + Boolean.hashCode(this.hasArchive);
        result = result * 31 + (this.directUrl == null ? 0 : this.directUrl.hashCode());
        return result;
    }

    /**
     * Compares all ten fields in declaration order and returns false at the first mismatch; the
     * two booleans are compared directly and every reference field, including the nullable ones,
     * through valuesEqual.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RawChannel)) {
            return false;
        } else {
            RawChannel channel = (RawChannel)other;
            if (!KotlinSupport.valuesEqual(this.providerId, channel.providerId)) {
                return false;
            } else if (!KotlinSupport.valuesEqual(this.streamId, channel.streamId)) {
                return false;
            } else if (!KotlinSupport.valuesEqual(this.name, channel.name)) {
                return false;
            } else if (!KotlinSupport.valuesEqual(this.iconUrl, channel.iconUrl)) {
                return false;
            } else if (!KotlinSupport.valuesEqual(this.epgId, channel.epgId)) {
                return false;
            } else if (!KotlinSupport.valuesEqual(this.categoryId, channel.categoryId)) {
                return false;
            } else if (!KotlinSupport.valuesEqual(this.number, channel.number)) {
                return false;
            } else if (this.isAdult != channel.isAdult) {
                return false;
            } else if (this.hasArchive != channel.hasArchive) {
                return false;
            } else {
                return KotlinSupport.valuesEqual(this.directUrl, channel.directUrl);
            }
        }
    }
}
