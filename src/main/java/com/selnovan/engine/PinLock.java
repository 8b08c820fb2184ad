/*
 * Hashes a PIN by running SHA-256 5000 times over "pin:salt" and hex-encoding the result, and
 * makes new salts from 16 SecureRandom bytes. The same salt must be passed back to hash() to
 * reproduce a stored value.
 */
package com.selnovan.engine;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import kotlin.text.Charsets;
import unnamed.HashCombiner;

/**
 * PIN hashing for local profile locks: salted, iterated SHA-256, hex-encoded.
 */
public final class PinLock {

    public static final PinLock INSTANCE = new PinLock();

    private PinLock() {
    }

    public static String hash(String salt, String pin) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] input = HashCombiner.concat(pin, ":", salt).getBytes(Charsets.UTF_8);
            byte[] out = input;
            // Each round digests the previous round's output, so the result is 32 bytes, which
            // gives 64 hex characters.
            for (int i = 0; i < 5000; i++) {
                out = digest.digest(out);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : out) {
                hex.append(hashByteHex(b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // The checked exception passes through unwrapped.
            throw rethrow(e);
        }
    }

    public static String newSalt() {
        byte[] bytes = new byte[16];
        // Sixteen bytes give a 32-character lowercase hex salt.
        new SecureRandom().nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(saltByteHex(b));
        }
        return hex.toString();
    }

    private static CharSequence hashByteHex(byte b) {
        // For a Byte, %02x prints the unsigned value in two digits, so -1 yields "ff" and 5 yields
        // "05".
        return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1));
    }

    private static CharSequence saltByteHex(byte b) {
        return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1));
    }

    /** Rethrows a checked exception unchanged without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
