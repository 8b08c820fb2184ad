package com.selnovan.mobile;

import unnamed.kb1;
import unnamed.xb0;
import unnamed.zb0;

/**
 * Creates a [RoutingDataSource] for each playback, which uses the given HTTP factory for
 * HTTP(S) and handles `smb://` itself.
 */
public final class RoutingDataSourceFactory implements xb0 {

    private final kb1 http;

    public RoutingDataSourceFactory(final kb1 http) {
        super();
        this.http = http;
    }

    /**
     * Each call returns a new router, so playbacks never share an open source.
     */
    public final zb0 createDataSource() {
        return new RoutingDataSource(this.http);
    }
}
