/*
 * Fetches the update manifest over HTTP, validates it, decides whether it is newer or mandatory,
 * and downloads and verifies the APK it names. fetch builds the address with manifestUrl, reads a
 * size-capped body and hands it to parse, which returns null for unsuitable manifests.
 * resolveApkUrl makes the manifest's apkUrl absolute and accepts only https, or http on the home
 * network. download streams that file into a .part file, checks its size and hash, then renames it
 * onto the destination. fetch and download pass checked exceptions out undeclared through rethrow.
 */
package com.selnovan.engine;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlinx.serialization.KSerializer;

import unnamed.HashAndStringHelpers;
import unnamed.HashCombiner;
import unnamed.JsonConfigurer;
import unnamed.UpdateErrors;
import kotlinx.serialization.json.Json;
import unnamed.f00;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.serialization.json.JsonBuilder;
import kotlin.Unit;
import unnamed.p8;
import unnamed.pr3;
import unnamed.wr3;
import unnamed.xi1;

/** Checks for, verifies and downloads app updates. */
public final class UpdateService {
    public static final UpdateService INSTANCE = new UpdateService();

    private static final Json json = p8.l(new JsonConfigurer((byte) 27));

    private UpdateService() {
    }

    /**
     * Applies the settings from json$lambda$0 to a builder: unknown keys are ignored, and JSON
     * that is not strict is accepted.
     */
    public static Unit configureJson(JsonBuilder builder) {
        return json$lambda$0(builder);
    }

    /**
     * Formats one byte as two lowercase hex digits, with negative bytes shown unsigned; for
     * example, (byte) -1 gives "ff" and 10 gives "0a".
     */
    private static final CharSequence download$lambda$4(byte b) {
        return String.format("%02x", Arrays.copyOf(new Object[] {Byte.valueOf(b)}, 1));
    }

    private static final Unit json$lambda$0(JsonBuilder builder) {
        builder.setIgnoreUnknownKeys(true);
        builder.setLenient(true);
        return Unit.INSTANCE;
    }

    /**
     * Only configures the connection; the request is made when the caller asks for the response
     * code. The connect timeout is fixed at 8 s, and the read timeout is 15 s for the manifest and
     * 30 s for the APK. Redirects are followed, but HttpURLConnection does not follow one that
     * switches between http and https. The cast fails for non-HTTP schemes.
     */
    private static HttpURLConnection open(String url, int readTimeoutMs) throws IOException, URISyntaxException {
        URLConnection connection = new URI(url).toURL().openConnection();
        HttpURLConnection conn = (HttpURLConnection) connection;
        conn.setConnectTimeout(8000);
        conn.setReadTimeout(readTimeoutMs);
        conn.setInstanceFollowRedirects(true);
        conn.setRequestProperty("User-Agent", "Selnovan/1.0");
        return conn;
    }

    /**
     * Returns an absolute APK address, or null after UpdateErrors.reject. An apkUrl that fails
     * both scheme prefix checks is treated as relative and joined onto the processed base with a
     * single '/'; otherwise it is used as is.
     */
    public static String resolveApkUrl(String updatesBase, UpdateManifest manifest) {
        String base = pr3.r0(pr3.p0(updatesBase).toString(), '/');
        String url;
        if (!wr3.I(manifest.getApkUrl(), "http://", true) && !wr3.I(manifest.getApkUrl(), "https://", true)) {
            url = HashCombiner.joinThree(base, "/", pr3.t0(manifest.getApkUrl(), '/'));
        } else {
            url = manifest.getApkUrl();
        }

        URI uri;
        try {
            uri = new URI(url);
        } catch (Throwable e) {
            uri = null;
        }

        if (uri == null) {
            UpdateErrors.reject("The update address is not valid.");
            return null;
        }
        // https is accepted for any host.
        if (wr3.C(uri.getScheme(), "https")) {
            return url;
        }
        // Plain http is only accepted for hosts on the home network.
        if (wr3.C(uri.getScheme(), "http")) {
            HomeNetwork network = HomeNetwork.INSTANCE;
            String host = uri.getHost();
            // A URI without a host is checked as an empty host name.
            if (network.isPrivateHost(host == null ? "" : host)) {
                return url;
            }
        }
        UpdateErrors.reject("The update must come from a secure (https) address.");
        return null;
    }

    /**
     * Returns a validated manifest, or throws an IOException whose message is either one of this
     * class's "The update…" texts or the generic connection text.
     */
    public static UpdateManifest fetch(String updatesBase, String urqUserId, String urqKind) {
        try {
            try {
                HttpURLConnection conn = open(manifestUrl(updatesBase, urqUserId, urqKind), 15000);
                if (conn.getResponseCode() != 200) {
                    int code = conn.getResponseCode();
                    conn.disconnect();
                    throw new IOException("HTTP " + code);
                }

                String body;
                try (InputStream inputStream = conn.getInputStream()) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] bytes = new byte[8192];
                    // Caps the body: reading stops once the buffer holds 200000 bytes or more, so
                    // at most 200000 + 8191 bytes are kept. For example, 196000 + 8192 = 204192
                    // ends the loop, and a longer body reaches parse cut short.
                    while (buffer.size() < 200000) {
                        int n = inputStream.read(bytes);
                        if (n < 0) {
                            break;
                        }
                        buffer.write(bytes, 0, n);
                    }
                    // Always decoded as UTF-8, whatever charset the response declares.
                    body = buffer.toString("UTF-8");
                }

                UpdateManifest manifest = parse(body);
                if (manifest == null) {
                    // This message starts with "The update", so the catch below passes it through
                    // unchanged.
                    throw new IOException("The update information is not readable.");
                }
                return manifest;
            } catch (IOException e) {
                // Messages of our own are shown as they are; anything else gets a generic one.
                String message = e.getMessage();
                String shown = "Could not check for updates. Check the internet connection.";
                // The "HTTP code" message and network errors get the generic text, with the
                // original kept as the cause. Exceptions that are not IOException, such as a
                // URISyntaxException from a bad base, skip this mapping and reach rethrow
                // unchanged.
                if (message != null && wr3.I(message, "The update", false)) {
                    shown = message;
                }
                throw new IOException(shown, e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns null instead of throwing, both for JSON that cannot be decoded and for a manifest
     * that fails the checks below.
     */
    public static UpdateManifest parse(String body) {
        UpdateManifest m;
        try {
            m = (UpdateManifest) json.decodeFromString((KSerializer<UpdateManifest>) UpdateManifest.Companion.serializer(), body);
        } catch (Throwable e) {
            m = null;
        }
        // versionCode must be positive, and sha256 must be exactly 64 characters, the hex length
        // of a SHA-256 digest.
        if (m == null || m.getVersionCode() <= 0 || pr3.W(m.getApkUrl()) || m.getSha256().length() != 64) {
            return null;
        }
        String sha256 = m.getSha256();
        // Each character is checked against the hex digits of both cases; one failure gives null.
        for (int i = 0; i < sha256.length(); i++) {
            if (!pr3.N("0123456789abcdefABCDEF", sha256.charAt(i))) {
                return null;
            }
        }
        return m;
    }

    public static boolean isNewer(UpdateManifest manifest, int current) {
        // Strictly greater, so a manifest with the installed version code is not newer.
        return manifest.getVersionCode() > current;
    }

    /**
     * True when the installed build is older than the manifest's minVersionCode.
     */
    public static boolean mustUpdate(UpdateManifest manifest, int currentVersionCode) {
        // For example, minVersionCode 42 with installed 41 gives true, and with 42 gives false.
        return manifest.getMinVersionCode() > currentVersionCode;
    }

    /** Release notes newer than the given version code, with a fallback from the full changelog when there are none. */
    public static List<ReleaseNotes> notesSince(UpdateManifest manifest, int fromVersionCode) {
        // Keeps changelog order and only entries above fromVersionCode; for example, notes for 5,
        // 4 and 3 with fromVersionCode 3 give 5 and 4.
        List<ReleaseNotes> newer = new ArrayList<>();
        for (ReleaseNotes notes : manifest.getChangelog()) {
            if (notes.getVersionCode() > fromVersionCode) {
                newer.add(notes);
            }
        }
        if (newer.isEmpty()) {
            return f00.y0(manifest.getChangelog(), 1);
        }
        return newer;
    }

    public static String manifestUrl(String updatesBase, String urqUserId, String urqKind)
            throws UnsupportedEncodingException {
        String base = pr3.r0(pr3.p0(updatesBase).toString(), '/');
        String latestUrl = HashAndStringHelpers.concat(base, "/latest.json");
        String idParam = null;
        // Values are URL-encoded as UTF-8, so "a b" yields "id=a+b". A null value adds no
        // parameter.
        if (urqUserId != null && !pr3.W(urqUserId)) {
            idParam = HashCombiner.join("id=", URLEncoder.encode(urqUserId, "UTF-8"));
        }

        String kindParam = null;
        if (urqKind != null && !pr3.W(urqKind)) {
            kindParam = HashCombiner.join("kind=", URLEncoder.encode(urqKind, "UTF-8"));
        }

        ArrayList params = xi1.y(new String[] {idParam, kindParam});
        if (params.isEmpty()) {
            return latestUrl;
        }
        // The parameters are joined with '&' after a single '?'.
        return HashAndStringHelpers.concatThree(latestUrl, "?", f00.r0(params, "&", null, null, null, 62));
    }

    /**
     * Progress receives (bytes so far, total) after every chunk, and shouldCancel is polled before
     * every read. dest is only replaced after both the size check and the hash check pass.
     */
    public static File download(String apkUrl, File dest, String expectedSha256, long expectedSize,
            Function2<? super Long, ? super Long, Unit> onProgress, Function0<Boolean> shouldCancel) {
        try {
            File parent = dest.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }

            File tmp = new File(HashAndStringHelpers.concat(dest.getPath(), ".part"));
            // Removes any partial file left by an earlier attempt, so the new download starts
            // empty.
            tmp.delete();

            try {
                HttpURLConnection conn = open(apkUrl, 30000);
                if (conn.getResponseCode() != 200) {
                    int code = conn.getResponseCode();
                    conn.disconnect();
                    throw new IOException("The update could not be downloaded (HTTP " + code
                            + ").");
                }

                long contentLength = conn.getContentLengthLong();
                // Falls back to expectedSize when the server gives no length; if both are 0,
                // progress reports a total of 0.
                long total = contentLength > 0L ? contentLength : expectedSize;
                MessageDigest digest = MessageDigest.getInstance("SHA-256");

                long downloaded = 0L;
                try (InputStream input = conn.getInputStream()) {
                    try (FileOutputStream fos = new FileOutputStream(tmp)) {
                        byte[] bytes = new byte[65536];
                        while (true) {
                            // A cancel surfaces as an IOException, so the catch below deletes the
                            // partial file.
                            if ((Boolean) shouldCancel.invoke()) {
                                throw new IOException("The download was cancelled.");
                            }
                            int n = input.read(bytes);
                            if (n < 0) {
                                break;
                            }
                            fos.write(bytes, 0, n);
                            digest.update(bytes, 0, n);
                            downloaded += (long) n;
                            onProgress.invoke(downloaded, total);
                        }
                    }
                }

                // The size check runs only for a positive expectedSize; the hash check below
                // applies in every case.
                if (expectedSize > 0L && downloaded != expectedSize) {
                    throw new IOException("The update file is incomplete. Try again.");
                }

                // Both streams are closed by now, and the digest covers exactly the bytes written
                // to tmp.
                byte[] hash = digest.digest();
                StringBuilder hex = new StringBuilder();
                for (byte b : hash) {
                    hex.append(download$lambda$4(b));
                }
                // The comparison ignores case, so an upper-case expectedSha256 matches the
                // lower-case hex built here.
                if (!hex.toString().equalsIgnoreCase(expectedSha256)) {
                    throw new IOException("The update file did not pass the safety check, so it was not installed.");
                }

                // dest is removed first because File.renameTo may fail when the target already
                // exists.
                dest.delete();
                if (!tmp.renameTo(dest)) {
                    throw new IOException("The update could not be saved.");
                }
                return dest;
            } catch (IOException e) {
                // Any IOException, including a cancel or a failed check, leaves no .part file
                // behind.
                tmp.delete();
                throw e;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
