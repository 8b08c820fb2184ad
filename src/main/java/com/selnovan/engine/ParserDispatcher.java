/*
 * Routes each deserialized entry to a parser by kind and passes the stored playlist id along;
 * parseLiveStreams uses kind 2.
 */
package com.selnovan.engine;

import unnamed.v21;

// Maps a parsed entry to its item; kind selects the mapper.
public final class ParserDispatcher implements v21 {
    public final byte kind;
    public final String playlistId;

    public ParserDispatcher(String playlistId, byte kind) {
        this.kind = kind;
        this.playlistId = playlistId;
    }

    @Override
    public final Object invoke(Object item) {
        // Any kind other than 0 or 1 maps as a live stream, and an item of the wrong type throws
        // ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                return VodParsers.toMovieItem(this.playlistId, (XVod) item);
            case 1:
                return VodParsers.toSeriesItem(this.playlistId, (XSeries) item);
            default:
                return XtreamParsers.toRawChannel(this.playlistId, (XStream) item);
        }
    }
}
