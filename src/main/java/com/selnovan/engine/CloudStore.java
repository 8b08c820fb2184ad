package com.selnovan.engine;

/**
 * Destination for cloud blobs.
 */
public interface CloudStore {
    /** Store the bytes under {@code filename}. */
    void write(String filename, byte[] data);

    /** Read the bytes stored under {@code filename}. */
    byte[] read(String filename);
}
