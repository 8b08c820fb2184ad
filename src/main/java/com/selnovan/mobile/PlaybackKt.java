/*
 * Stateless helpers for the playback screens. They build season/episode labels and episode names,
 * format durations as clock text, make a provider-and-stream key for a channel, and copy watch
 * progress into a WatchTarget. They also hold a fixed table of retry delays.
 */
package com.selnovan.mobile;

import com.selnovan.engine.SortedChannel;
import com.selnovan.engine.VodNames;
import com.selnovan.engine.WatchProgress;

import java.util.Arrays;
import java.util.regex.Pattern;

import unnamed.TextOps;

public abstract class PlaybackKt {
    /**
     * Eight delays in milliseconds, rising from 2 s and staying at 30 s for the last three
     * entries.
     */
    static final long[] RETRY_DELAYS = {2000, 5000, 10000, 15000, 20000, 30000, 30000, 30000};

    public static final String episodeLabel(int season, int episode) {
        // Example: season 1, episode 5 gives "S01E05". Numbers above 99 simply widen, so season
        // 123 gives "S123".
        return String.format("S%02dE%02d", Arrays.copyOf(new Object[]{Integer.valueOf(season), Integer.valueOf(episode)}, 2));
    }

    public static final String episodeName(String rawTitle, int episode) {
        String title = VodNames.INSTANCE.episodeTitle(rawTitle);
        // The derived title is used only when it is non-blank and does not end in a bare
        // season/episode code. For example, "Show S01E05" falls back to "Episode 5".
        if (!TextOps.isBlank(title) && !Pattern.compile("(?i).*\\bS\\d{1,3}\\s*E\\d{1,4}\\s*$").matcher(title).matches()) {
            return title;
        }
        return "Episode " + episode;
    }

    public static final String formatTime(long ms) {
        // Negative input clamps to zero. Example: 3,725,000 ms is 3725 s, which is 1 h 2 min 5 s
        // and prints "1:02:05", while 65,000 ms prints "1:05".
        long totalSeconds = ms / 1000;
        if (totalSeconds < 0) {
            totalSeconds = 0;
        }
        long hours = totalSeconds / 3600;
        long perMinute = 60;
        long minutes = (totalSeconds % 3600) / perMinute;
        long seconds = totalSeconds % perMinute;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}, 3));
        }
        return String.format("%d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}, 2));
    }

    public static final String key(SortedChannel sortedChannel) {
        // The key has the form providerId:streamId.
        return sortedChannel.getProviderId() + ":" + sortedChannel.getStreamId();
    }

    public static final WatchTarget toTarget(WatchProgress watchProgress) {
        // Copies every progress field one-to-one, in the order the WatchTarget constructor takes
        // them.
        return new WatchTarget(watchProgress.getKey(), watchProgress.getTitle(), watchProgress.getSubtitle(), watchProgress.getPosterUrl(), watchProgress.getKind(), watchProgress.getProviderId(), watchProgress.getId(), watchProgress.getExt(), watchProgress.getSeriesId(), watchProgress.getSeason(), watchProgress.getEpisode(), watchProgress.getDurationMs(), watchProgress.getUrl());
    }
}
