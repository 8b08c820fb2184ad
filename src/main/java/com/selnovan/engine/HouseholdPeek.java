/*
 * Immutable trio of flags with value-based equals, hashCode and toString; nothing here sets or
 * derives the flags beyond the constructor.
 */
package com.selnovan.engine;

public final class HouseholdPeek {
    private final boolean exists;
    private final boolean sharesLogins;
    private final boolean withoutPassphrase;

    public HouseholdPeek(boolean exists, boolean sharesLogins, boolean withoutPassphrase) {
        super();
        this.exists = exists;
        this.sharesLogins = sharesLogins;
        this.withoutPassphrase = withoutPassphrase;
    }

    public final boolean getExists() {
        return this.exists;
    }

    public final boolean getSharesLogins() {
        return this.sharesLogins;
    }

    public final boolean getWithoutPassphrase() {
        return this.withoutPassphrase;
    }

    public String toString() {
        return "HouseholdPeek(exists=" + this.exists + ", sharesLogins=" + this.sharesLogins + ", withoutPassphrase=" + this.withoutPassphrase + ")";
    }

    /**
     * Combines the three flags in field order with the multiply-by-31 step; with all three false,
     * 1237 becomes 1237*31+1237 = 39584, then 39584*31+1237 = 1228341.
     */
    public int hashCode() {
        int result = Boolean.hashCode(this.exists);
        result = result * 31 + Boolean.hashCode(this.sharesLogins);
        result = result * 31 + Boolean.hashCode(this.withoutPassphrase);
        return result;
    }

    /**
     * Two peeks are equal only when all three flags match.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HouseholdPeek)) {
            return false;
        }
        HouseholdPeek householdPeek = (HouseholdPeek) other;
        if (this.exists != householdPeek.exists) {
            return false;
        }
        if (this.sharesLogins != householdPeek.sharesLogins) {
            return false;
        }
        if (this.withoutPassphrase != householdPeek.withoutPassphrase) {
            return false;
        }
        return true;
    }
}
