/*
 * Pairs a masked email address with a boolean fromSignup flag as an immutable value that is
 * compared, hashed and printed by both fields.
 */
package com.selnovan.engine;

import unnamed.KotlinSupport;

public final class RecoveryEmail {

    private final String masked;

    private final boolean fromSignup;

    /**
     * masked must be non-null for hashCode, which calls its hashCode directly; fromSignup has no
     * getter and is visible only through equals, hashCode and toString.
     */
    public RecoveryEmail(String masked, boolean fromSignup) {
        this.masked = masked;
        this.fromSignup = fromSignup;
    }

    public final String getMasked() {
        return this.masked;
    }

    public String toString() {
        return "RecoveryEmail(masked=" + this.masked + ", fromSignup=" + this.fromSignup + ")";
    }

    public int hashCode() {
        int result = this.masked.hashCode();
        result = result * 31 + Boolean.hashCode(this.fromSignup);
        return result;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RecoveryEmail)) {
            return false;
        } else {
            RecoveryEmail email = (RecoveryEmail)other;
            if (!KotlinSupport.valuesEqual(this.masked, email.masked)) {
                return false;
            } else {
                return this.fromSignup == email.fromSignup;
            }
        }
    }
}
