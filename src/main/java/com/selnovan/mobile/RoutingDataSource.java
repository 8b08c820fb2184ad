package com.selnovan.mobile;

import android.net.Uri;

import com.selnovan.engine.NetAuth;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.bh;
import unnamed.cc0;
import unnamed.fc0;
import unnamed.fl3;
import unnamed.g64;
import unnamed.hf0;
import unnamed.k03;
import unnamed.k70;
import unnamed.kb1;
import unnamed.kf0;
import unnamed.lb1;
import unnamed.pr0;
import unnamed.so2;
import unnamed.vb0;
import unnamed.wr3;
import unnamed.x24;
import unnamed.xw0;
import unnamed.zb0;

/**
 * Routes a media stream to the right transport by its URL scheme:
 * `smb://` opens through [SmbDataSource], everything else through an HTTP data source built from
 * the given factory. HTTP requests carry any saved credentials for the URL (basic auth, Jellyfin
 * or Plex token).
 */
public final class RoutingDataSource implements zb0 {

    /**
     * The source chosen by the last open(); null before the first open and after close().
     */
    private zb0 current;
    private final kb1 http;
    private final ArrayList<x24> listeners;

    public RoutingDataSource(final kb1 http) {
        super();
        this.http = http;
        this.listeners = new ArrayList<x24>();
    }

    public final void addTransferListener(final x24 listener) {
        this.listeners.add(listener);
    }

    public final void close() throws bh, k03, k70, lb1, xw0 {
        zb0 current = this.current;
        if (current != null) {
            current.close();
        }
        this.current = null;
    }

    public final Map<String, List<String>> getResponseHeaders() {
        zb0 current = this.current;
        if (current != null) {
            Map<String, List<String>> responseHeaders = current.getResponseHeaders();
            if (responseHeaders != null) {
                return responseHeaders;
            }
        }
        return pr0.q;
    }

    public final Uri getUri() {
        zb0 current = this.current;
        return (current != null) ? current.getUri() : null;
    }

    /**
     * Builds a fresh source on each open, chosen by URI scheme. Any scheme other than smb goes to
     * HTTP.
     */
    public final long open(final fc0 dataSpec) throws UnsupportedEncodingException, cc0, so2 {
        dataSpec.getClass();
        Uri uri = dataSpec.a;
        String scheme = uri.getScheme();
        zb0 dataSource;
        if (wr3.C(scheme, "smb")) {
            dataSource = new SmbDataSource();
        } else {
            hf0 factory = (hf0) this.http;
            // A new HTTP source per open keeps headers set for one URL from reaching the next.
            kf0 httpSource = new kf0(factory.r, factory.s, factory.t, factory.u, factory.q);
            String string = uri.toString();
            string.getClass();
            NetAuth auth = NetAuth.INSTANCE;
            // Each lookup uses the full URL string. A header is added only when a value is saved,
            // so zero to three may be sent.
            String str = auth.basicFor(string);
            if (str != null) {
                httpSource.o("Authorization", str);
            }
            str = auth.jellyfinTokenFor(string);
            if (str != null) {
                httpSource.o("X-Emby-Token", str);
            }
            str = auth.plexTokenFor(string);
            if (str != null) {
                httpSource.o("X-Plex-Token", str);
            }
            dataSource = httpSource;
        }
        // Each new source gets every registered listener. A listener added after open reaches only
        // sources opened later.
        ArrayList arrayList = (ArrayList) this.listeners;
        int i = 0;
        int size = arrayList.size();
        while (i < size) {
            Object object = arrayList.get(i);
            ++i;
            dataSource.addTransferListener((x24) object);
        }
        // Stored before open, so a failing open still leaves close() something to close.
        this.current = dataSource;
        return dataSource.open(dataSpec);
    }

    public final int read(final byte[] buffer, final int offset, final int length)
            throws bh, fl3, g64, k03, k70, lb1, xw0 {
        buffer.getClass();
        vb0 current = (vb0) this.current;
        // Reading before a successful open fails here.
        current.getClass();
        return current.read(buffer, offset, length);
    }
}
