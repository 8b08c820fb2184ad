/*
 * IOException that also carries the HTTP status code, so handlers of I/O failures can read it
 * through getHttpCode.
 */
package com.selnovan.engine;

import java.io.IOException;

public final class ProviderRejectedException extends IOException {
    private final int httpCode;

    public ProviderRejectedException(int httpCode, String message) {
        super(message);
        this.httpCode = httpCode;
    }

    public final int getHttpCode() {
        return this.httpCode;
    }
}
