/*
 * Checked exception that carries only a message and no cause.
 */
package com.selnovan.engine;

public final class AuthFailedException extends Exception {

    public AuthFailedException(String message) {
        super(message);
    }
}
