package com.selnovan.engine;

import unnamed.Base64Util;
import kotlin.text.Charsets;
import unnamed.HashCombiner;

/**
 * Base64 STANDARD-encode {@code username:password} for an HTTP Basic
 * {@code Authorization: Basic <value>} header.
 */
public abstract class NetSharesKt {

    /**
     * "user" and "pass" become "user:pass" in UTF-8, which encodes to "dXNlcjpwYXNz".
     */
    public static final String basicValue(String username, String password) {
        byte[] bytes = HashCombiner.concat(username, ":", password).getBytes(Charsets.UTF_8);
        return Base64Util.encode(Base64Util.STANDARD, bytes);
    }
}
