package com.selnovan.engine

/**
 * A [CloudStore] that reports a revision ([revision]) and commits a batch against one ([commit]).
 */
interface AtomicCloudStore : CloudStore {
    /** The backend's current revision, or null. */
    fun revision(): Long?

    /**
     * Commits [files] against [baseRevision]. Returns the new revision, or null.
     */
    fun commit(baseRevision: Long, files: Map<String, ByteArray>, tags: List<String> = emptyList()): Long?
}
