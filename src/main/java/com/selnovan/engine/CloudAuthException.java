package com.selnovan.engine;

import java.io.IOException;

/**
 * Signals that a cloud backend demands fresh authorization.
 */
public final class CloudAuthException extends IOException {
    /**
     * As an IOException, callers that catch I/O failures also receive this.
     */
    public CloudAuthException(String reason) {
        super(reason);
    }
}
