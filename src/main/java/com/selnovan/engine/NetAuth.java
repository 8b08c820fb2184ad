package com.selnovan.engine;

import java.util.List;

import unnamed.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StringNumbers;
import unnamed.StringsKt;

/**
 * Writable holder of the currently unlocked local shares, used to authenticate network requests.
 */
public final class NetAuth {

    public static final NetAuth INSTANCE = new NetAuth();

    /**
     * Volatile, so a list passed to set is seen by other threads. Each loop reads the field once,
     * so a concurrent set does not affect a lookup already running.
     */
    private static volatile List<LocalSource> sources = EmptyList.INSTANCE;

    private NetAuth() {
    }

    /** Replaces the set of currently unlocked shares. */
    public void set(List<LocalSource> sources) {
        NetAuth.sources = sources;
    }

    /**
     * A matching SMB share for the host/port, or {@code null} if not unlocked. When a port is given and the
     * share has one, they must match.
     */
    public LocalSource smbFor(String host, int port) {
        for (LocalSource source : sources) {
            if (Intrinsics.areEqual(source.getKind(), "smb") && containsHost(source.getHost(), host)
                    && (source.getPort() == 0 || port <= 0 || source.getPort() == port)) {
                return source;
            }
        }
        return null;
    }

    /** A Basic {@code Authorization} value for the URL if it matches an unlocked WebDAV share, else {@code null}. */
    public String basicFor(String url) {
        for (LocalSource source : sources) {
            // Only the host text before the first '/' is compared. For "nas.local/dav" that is
            // "nas.local".
            String prefix = StringsKt.substringBefore(source.getHost(), '/');
            if (Intrinsics.areEqual(source.getKind(), "webdav") && source.getUsername().length() > 0
                    && StringNumbers.startsWith(url, prefix, false)
                    && (url.length() == prefix.length() || !isHostChar(url.charAt(prefix.length())))) {
                return "Basic " + NetSharesKt.basicValue(source.getUsername(), source.getPassword());
            }
        }
        return null;
    }

    /** Whether {@code host} occurs in {@code text} as a whole host name, not as part of a longer one. */
    private static boolean containsHost(String text, String host) {
        if (text == null || host == null || host.isEmpty()) {
            return false;
        }
        int from = 0;
        int index;
        while ((index = text.indexOf(host, from)) >= 0) {
            int end = index + host.length();
            boolean startOk = index == 0 || !isHostChar(text.charAt(index - 1));
            // '.' counts as a host character, so "nas" is rejected inside "nas.local".
            boolean endOk = end == text.length() || !isHostChar(text.charAt(end));
            if (startOk && endOk) {
                return true;
            }
            // The search resumes one position on, so in "mynas nas" the second "nas" is still
            // found.
            from = index + 1;
        }
        return false;
    }

    private static boolean isHostChar(char c) {
        return Character.isLetterOrDigit(c) || c == '.' || c == '-' || c == '_';
    }

    /**
     * A Jellyfin access token for the URL from the unlocked sources, else {@code null}. Delegates to the
     * Jellyfin engine.
     */
    public String jellyfinTokenFor(String url) {
        return Jellyfin.INSTANCE.tokenFor(url, sources);
    }

    /**
     * A Plex access token for the URL from the unlocked sources, else {@code null}. Delegates to the
     * Plex engine.
     */
    public String plexTokenFor(String url) {
        return Plex.INSTANCE.tokenFor(url, sources);
    }
}
