package com.selnovan.mobile;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.HttpDataSource;

/**
 * Creates a [RoutingDataSource] for each playback, which uses the given HTTP factory for
 * HTTP(S) and handles `smb://` itself.
 */
public final class RoutingDataSourceFactory implements DataSource.Factory {

    private final HttpDataSource.Factory http;

    public RoutingDataSourceFactory(final HttpDataSource.Factory http) {
        super();
        this.http = http;
    }

    /**
     * Each call returns a new router, so playbacks never share an open source.
     */
    public final DataSource createDataSource() {
        return new RoutingDataSource(this.http);
    }
}
