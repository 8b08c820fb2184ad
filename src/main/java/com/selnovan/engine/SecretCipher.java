/*
 * Declares an empty interface; implementing types gain no methods from it.
 */
package com.selnovan.engine;

public interface SecretCipher {
}
