/*
 * Adapts a remote file from Smb.open to media3's read loop. open fixes the start position and the
 * byte count, read copies from that position and counts both down, and close releases the file.
 * transferInitializing, transferStarted, bytesTransferred and transferEnded report each phase to
 * listeners held by BaseDataSource.
 */
package com.selnovan.mobile;

import android.net.Uri;

import com.selnovan.engine.Smb;

import java.io.IOException;

import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSpec;

/**
 * Plays an `smb://` URL (local PC / NAS) through the engine's [Smb] client.
 */
public final class SmbDataSource extends BaseDataSource {

    private Smb.RemoteFile file;
    private long position;
    private long remaining;
    private Uri uri;

    public SmbDataSource() {
        // false marks this as a non-network source for listener callbacks.
        super(false);
    }

    public final void close() {
        Smb.RemoteFile file = this.file;
        if (file != null) {
            file.close();
        }

        this.file = null;
        // transferEnded runs only once open has stored a uri, which happens even when the remote
        // open then fails.
        if (this.uri != null) {
            this.transferEnded();
        }

        this.uri = null;
    }

    public final Uri getUri() {
        return this.uri;
    }

    public final long open(final DataSpec dataSpec) {
        dataSpec.getClass();
        Uri uri = dataSpec.uri;
        this.uri = uri;
        this.transferInitializing(dataSpec);
        Smb.RemoteFile file = null;

        try {
            Smb smb = Smb.INSTANCE;
            String path = uri.toString();
            path.getClass();
            file = smb.open(path);
        } catch (Exception e) {
            String message = e.getMessage();
            // Wrapped as an IOException carrying the message, or the class's simple name when the
            // message is null. sneakyThrow lets it leave open, which declares no checked
            // exceptions.
            throw sneakyThrow(new IOException("Could not open the file on the PC / NAS: "
                    .concat(message != null ? message : e.getClass().getSimpleName()), (Throwable) e));
        }

        this.file = file;
        this.position = dataSpec.position;
        long length = file.getLength();
        long requested = dataSpec.length;
        long bytes;
        // -1 means the length is unset, so the count runs to the end of the file, floored at 0.
        // Example: a 1000-byte file from position 400 gives 600, and from position 1200 gives 0,
        // so the first read returns -1.
        if (requested == -1L) {
            bytes = length - this.position;
            if (bytes < 0L) {
                bytes = 0L;
            }
        } else {
            bytes = requested;
        }

        this.remaining = bytes;
        this.transferStarted(dataSpec);
        return this.remaining;
    }

    public final int read(final byte[] buffer, final int offset, final int length) {
        buffer.getClass();
        if (length == 0) {
            return 0;
        } else if (this.remaining <= 0L) {
            return -1;
        } else {
            Smb.RemoteFile file = this.file;
            file.getClass();
            // The result fits in an int because length is an int. Example: with 600 remaining and
            // a length of 4096, 600 bytes are read.
            int toRead = (int) Math.min(length, this.remaining);
            int read = file.read(this.position, buffer, offset, toRead);
            if (read <= 0) {
                return -1;
            } else {
                this.position += read;
                this.remaining -= read;
                this.bytesTransferred(read);
                return read;
            }
        }
    }

    /** Throws a checked exception out of an override that does not declare it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
