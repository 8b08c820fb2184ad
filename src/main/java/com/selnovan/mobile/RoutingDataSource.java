/*
 * Each open builds a new inner source and keeps it in current, and read, getUri,
 * getResponseHeaders and close then forward to that source. Listeners given to addTransferListener
 * are kept in a list and attached to every inner source before it opens.
 */
package com.selnovan.mobile;

import android.net.Uri;

import com.selnovan.engine.NetAuth;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.media3.common.DataReader;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.TransferListener;
import java.io.IOException;
import java.util.Collections;
import unnamed.wr3;

/**
 * Routes a media stream to the right transport by its URL scheme:
 * `smb://` opens through [SmbDataSource], everything else through an HTTP data source built from
 * the given factory. HTTP requests carry any saved credentials for the URL (basic auth, Jellyfin
 * or Plex token).
 */
public final class RoutingDataSource implements DataSource {

    /**
     * Source chosen by the latest open. It is null before the first open and after close, which
     * makes getUri return null and getResponseHeaders return an empty map.
     */
    private DataSource current;
    private final HttpDataSource.Factory http;
    /**
     * Kept across opens so each new inner source gets every listener. A listener added after open
     * reaches only sources from later opens.
     */
    private final ArrayList<TransferListener> listeners;

    public RoutingDataSource(final HttpDataSource.Factory http) {
        super();
        this.http = http;
        this.listeners = new ArrayList<TransferListener>();
    }

    public final void addTransferListener(final TransferListener listener) {
        this.listeners.add(listener);
    }

    public final void close() throws IOException {
        DataSource current = this.current;
        if (current != null) {
            current.close();
        }
        // Cleared even when current was already null, so a second close does nothing. If the inner
        // close throws, this line is skipped and current stays set.
        this.current = null;
    }

    public final Map<String, List<String>> getResponseHeaders() {
        DataSource current = this.current;
        if (current != null) {
            Map<String, List<String>> responseHeaders = current.getResponseHeaders();
            if (responseHeaders != null) {
                return responseHeaders;
            }
        }
        return Collections.emptyMap();
    }

    public final Uri getUri() {
        DataSource current = this.current;
        return (current != null) ? current.getUri() : null;
    }

    public final long open(final DataSpec dataSpec) throws IOException {
        dataSpec.getClass();
        Uri uri = dataSpec.uri;
        String scheme = uri.getScheme();
        DataSource dataSource;
        // Any scheme for which wr3.C(scheme, "smb") is false takes the HTTP branch.
        if (wr3.C(scheme, "smb")) {
            dataSource = new SmbDataSource();
        } else {
            HttpDataSource httpSource = this.http.createDataSource();
            String string = uri.toString();
            string.getClass();
            NetAuth auth = NetAuth.INSTANCE;
            // The three lookups are independent: one URL can get all three headers, and a null
            // result leaves that header unset.
            String str = auth.basicFor(string);
            if (str != null) {
                httpSource.setRequestProperty("Authorization", str);
            }
            str = auth.jellyfinTokenFor(string);
            if (str != null) {
                httpSource.setRequestProperty("X-Emby-Token", str);
            }
            str = auth.plexTokenFor(string);
            if (str != null) {
                httpSource.setRequestProperty("X-Plex-Token", str);
            }
            dataSource = httpSource;
        }
        // Listeners are attached before open so the inner source can report this transfer from its
        // start.
        ArrayList arrayList = (ArrayList) this.listeners;
        int i = 0;
        int size = arrayList.size();
        while (i < size) {
            Object object = arrayList.get(i);
            ++i;
            dataSource.addTransferListener((TransferListener) object);
        }
        // Set before open, so if open throws, a later close still reaches this source.
        this.current = dataSource;
        return dataSource.open(dataSpec);
    }

    public final int read(final byte[] buffer, final int offset, final int length)
            throws IOException {
        buffer.getClass();
        DataReader current = this.current;
        // Throws NullPointerException when read is called before open or after close.
        current.getClass();
        return current.read(buffer, offset, length);
    }
}
