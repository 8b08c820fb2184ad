/*
 * Immutable result that pairs an allowed flag with an optional message; two statuses are equal
 * only when both the flag and the message match.
 */
package com.selnovan.engine;

import unnamed.yi1;

public final class RegistryStatus {
    private final boolean allowed;
    private final String message;

    public RegistryStatus(boolean allowed, String message) {
        this.allowed = allowed;
        this.message = message;
    }

    public final boolean getAllowed() {
        return this.allowed;
    }

    public final String getMessage() {
        return this.message;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RegistryStatus)) {
            return false;
        }
        RegistryStatus registryStatus = (RegistryStatus) object;
        if (this.allowed != registryStatus.allowed) {
            return false;
        }
        return yi1.j(this.message, registryStatus.message);
    }

    @Override
    public int hashCode() {
        // Multiplying the flag's hash by 31 before adding the message's hash keeps statuses with
        // the same message but different flags apart; a null message adds 0.
        int result = Boolean.hashCode(this.allowed) * 31;
        String message = this.message;
        return result + (message == null ? 0 : message.hashCode());
    }

    @Override
    public String toString() {
        return "RegistryStatus(allowed=" + this.allowed + ", message=" + this.message + ")";
    }
}
