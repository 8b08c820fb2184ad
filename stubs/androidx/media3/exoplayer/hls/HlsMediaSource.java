// Stand-in for media3's HLS module (androidx.media3:media3-exoplayer-hls), which the registry does not
// serve. DefaultMediaSourceFactory loads this Factory by its name for an .m3u8 URL and throws when the
// class is absent. There is no HLS here: the playlist is opened as a plain media file, which no
// extractor recognizes, so the player reports ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED, as a player
// that cannot read the stream does.
package androidx.media3.exoplayer.hls;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

public final class HlsMediaSource {
    private HlsMediaSource() {
    }

    public static final class Factory implements MediaSource.Factory {
        private final ProgressiveMediaSource.Factory plain;

        public Factory(DataSource.Factory dataSourceFactory) {
            plain = new ProgressiveMediaSource.Factory(dataSourceFactory);
        }

        @Override
        public Factory setDrmSessionManagerProvider(DrmSessionManagerProvider provider) {
            plain.setDrmSessionManagerProvider(provider);
            return this;
        }

        @Override
        public Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy policy) {
            plain.setLoadErrorHandlingPolicy(policy);
            return this;
        }

        @Override
        public int[] getSupportedTypes() {
            return new int[] {C.CONTENT_TYPE_HLS};
        }

        @Override
        public MediaSource createMediaSource(MediaItem mediaItem) {
            return plain.createMediaSource(mediaItem);
        }
    }
}
