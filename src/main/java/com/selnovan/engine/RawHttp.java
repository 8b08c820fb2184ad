/*
 * Performs one HTTP/1.1 request per call over a fresh socket and returns the status and body.
 * request() opens a TLS or plain socket, writes a hand-built request with Connection: close, reads
 * the response and splits the headers from the body at the first blank line. For chunked transfer
 * encoding it reassembles the body with dechunk(). indexOf is the byte search used both to find
 * that blank line and each chunk-size line. The socket is closed on both success and failure.
 */
package com.selnovan.engine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import unnamed.ByteArrays;
import unnamed.CloseSupport;
import unnamed.ListOps;
import unnamed.MapOps;
import unnamed.StreamReading;
import unnamed.StringChecks;
import unnamed.TextCharsets;
import unnamed.TextOps;
import unnamed.ValuePair;

// Minimal HTTP/1.1 over raw sockets. Certificate checks are off.
public final class RawHttp {

    /**
     * A stateless singleton; neither request() nor dechunk() keeps state between calls.
     */
    public static final RawHttp INSTANCE = new RawHttp();

    // Accepts every certificate chain without checking it.
    private static final X509TrustManager trustAll = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    private RawHttp() {}

    /**
     * Holds the parsed result; only status and body have getters, and the header map with
     * lowercased names is stored but not exposed here.
     */
    public static final class Response {

        private final int status;

        private final Map<String, String> headers;

        private final byte[] body;

        public Response(
            int status,
            Map<String, String> headers,
            byte[] body
        ) {
            this.status = status;
            this.headers = headers;
            this.body = body;
        }

        public final int getStatus() {
            return this.status;
        }

        public final byte[] getBody() {
            return this.body;
        }
    }

    public final Response request(String method, String url, Map<String, String> headers, byte[] body) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        URI uri = URI.create(url);
        boolean secure = StringChecks.same(uri.getScheme(), "https");
        int port = uri.getPort() > 0 ? uri.getPort() : (secure ? 443 : 80);
        Socket socket;
        if (secure) {
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, new TrustManager[]{trustAll}, null);
            // The TLS socket connects as soon as the factory creates it, without the 8000 ms
            // connect timeout applied to the plain socket.
            socket = ctx.getSocketFactory().createSocket(uri.getHost(), port);
        } else {
            socket = new Socket();
            socket.connect(new InetSocketAddress(uri.getHost(), port), 8000);
        }

        Response response;
        try {
            // Each read from the socket after this point fails once 20000 ms pass without data.
            socket.setSoTimeout(20000);
            String pathQuery = uri.getRawPath();
            // An empty raw path becomes "/" so the request line always has a target; the raw
            // query, if any, is appended still percent-encoded.
            if (pathQuery.length() == 0) {
                pathQuery = "/";
            }

            String rawQuery = uri.getRawQuery();
            String qs = "";
            if (rawQuery != null) {
                qs = "?" + rawQuery;
            }

            pathQuery = pathQuery + qs;
            // The Host header repeats the port only when the URL named one. Connection: close has
            // the server end the stream after its response, and Accept-Encoding: identity asks for
            // an uncompressed body.
            StringBuilder req = (new StringBuilder(method + " " + pathQuery + " HTTP/1.1\r\nHost: " + uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "") + "\r\n")).append("Connection: close\r\nAccept-Encoding: identity\r\nUser-Agent: Mediabox\r\n");
            Iterator<Map.Entry<String, String>> entries = headers.entrySet().iterator();

            while(entries.hasNext()) {
                Map.Entry<String, String> entry = entries.next();
                req.append(stripLineBreaks(entry.getKey()) + ": " + stripLineBreaks(entry.getValue()) + "\r\n");
            }

            // Content-Length is always sent, as 0 when there is no body, and the blank line after
            // it ends the header block.
            req.append("Content-Length: " + (body != null ? body.length : 0) + "\r\n\r\n");
            OutputStream out = socket.getOutputStream();
            String requestText = req.toString();
            Charset charset = TextCharsets.DEFAULT;
            byte[] requestBytes = requestText.getBytes(charset);
            out.write(requestBytes);
            if (body != null) {
                out.write(body);
            }

            out.flush();
            InputStream in = socket.getInputStream();
            // Collects the response into one byte array; the first CRLF CRLF in it splits head
            // from body, and if it is absent no complete header block arrived.
            byte[] raw = StreamReading.readAll(in);
            byte[] separator = "\r\n\r\n".getBytes(charset);
            int bodyStart = this.indexOf(raw, separator);
            if (bodyStart < 0) {
                throw new IOException("The device sent an answer that could not be read.");
            }

            String head = new String(raw, 0, bodyStart, TextCharsets.HEADER);
            List lines = TextOps.split(head, new String[]{"\r\n"});
            // The status code is the second space-separated token of the first line, parsed in
            // base 10; for "HTTP/1.1 204 No Content" that is 204, and a missing or non-numeric
            // token raises IOException.
            String statusText = (String) ListOps.getOrNull(TextOps.split((CharSequence) lines.get(0), new String[]{" "}), 1);
            Integer statusCode;
            if (statusText == null || (statusCode = StringChecks.parseIntOrNull(10, statusText)) == null) {
                throw new IOException("The device sent an answer that could not be read.");
            }

            int status = statusCode;
            Iterable headerLines = ListOps.tail(lines);
            List<ValuePair> pairs = new ArrayList<>();
            for (String line : (Iterable<String>) headerLines) {
                int colon = TextOps.indexOf(line, ':', 0, 6);
                // Lines without a colon, or starting with one, are skipped; names are lowercased
                // with Locale.ROOT so the later lookup of transfer-encoding does not depend on the
                // server's casing.
                if (colon > 0) {
                    String name = TextOps.trim(line.substring(0, colon)).toString().toLowerCase(Locale.ROOT);
                    String value = TextOps.trim(line.substring(colon + 1)).toString();
                    pairs.add(new ValuePair(name, value));
                }
            }

            Map headerMap = MapOps.toMap(pairs);
            // The body starts 4 bytes past the separator index, just after the blank line.
            byte[] rest = ByteArrays.copyRange(raw, bodyStart + 4, raw.length);
            String transferEncoding = (String) headerMap.get("transfer-encoding");
            byte[] finalBody;
            if (transferEncoding != null && TextOps.contains(transferEncoding, "chunked", true)) {
                finalBody = INSTANCE.dechunk(rest);
            } else {
                finalBody = rest;
            }

            response = new Response(status, headerMap, finalBody);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseSupport.closeWith(socket, e);
            }
        }

        socket.close();
        return response;
    }

    // Drops CR and LF so a header name or value cannot start another header line.
    private static String stripLineBreaks(String text) {
        return text == null ? null : text.replace("\r", "").replace("\n", "");
    }

    /**
     * Walks the chunked body: for each chunk it reads the hex size line, skips its CRLF, copies
     * that many bytes and skips the trailing CRLF. For "5\r\nhello\r\n0\r\n\r\n", lineEnd is 1 and
     * len is 5, i moves to 3, "hello" is copied and i moves to 10, where the size 0 ends the loop.
     */
    private final byte[] dechunk(byte[] raw) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;

        while(raw.length > i) {
            // The size line of a chunk is looked for within its first 20 bytes.
            byte[] chunk = ByteArrays.copyRange(raw, i, Math.min(raw.length, i + 20));
            Charset charset = TextCharsets.DEFAULT;
            byte[] lineBreak = "\r\n".getBytes(charset);
            int lineEnd = this.indexOf(chunk, lineBreak);
            // A missing line break in the window, or a size that cannot be parsed, stops decoding
            // and returns the chunks already copied; trailers after the zero-size chunk are not
            // read.
            if (lineEnd < 0) {
                break;
            }

            String sizeLine = new String(raw, i, lineEnd, charset);
            // Chunk extensions after ';' are dropped before the size is parsed as hexadecimal.
            String size = TextOps.trim(TextOps.substringBefore(sizeLine, ';')).toString();
            Integer len = StringChecks.parseIntOrNull(16, size);
            if (len == null) {
                break;
            }

            int chunkLength = len.intValue();
            i += lineEnd + 2;
            if (chunkLength == 0) {
                break;
            }

            // Copies no more than the bytes that remain, so a truncated final chunk yields a short
            // body rather than an out-of-range write.
            out.write(raw, i, Math.min(chunkLength, raw.length - i));
            i += chunkLength + 2;
        }

        return out.toByteArray();
    }

    /**
     * Returns the first index where needle occurs in data, or -1. Searching a 4-byte needle in 10
     * bytes tests start positions 0 to 6; when needle is longer than data, last is negative and
     * the loop never runs.
     */
    private final int indexOf(byte[] data, byte[] needle) {
        int last = data.length - needle.length;
        int i = 0;

        while(i <= last) {
            int j = 0;
            int needleLength = needle.length;

            boolean matched;
            while(true) {
                if (j >= needleLength) {
                    matched = true;
                    break;
                }

                if (data[i + j] != needle[j]) {
                    matched = false;
                    break;
                }

                ++j;
            }

            if (matched) {
                return i;
            }

            if (i == last) {
                break;
            }

            ++i;
        }

        return -1;
    }
}
