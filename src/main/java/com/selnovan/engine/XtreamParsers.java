/*
 * Turns provider JSON responses into engine values: an account summary, a category list and live
 * channels. Each parser reads the InputStream with the shared lenientJson and a serializer for the
 * response type. It then normalizes the raw strings through pr3.p0, drops entries whose id is
 * empty and fills in defaults for missing numbers. parseLiveStreams routes each XStream through
 * ParserDispatcher back to toRawChannel.
 */
package com.selnovan.engine;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.modules.SerializersModule;

import unnamed.CollectionValueSerializer;
import unnamed.jt;
import unnamed.pr3;
import unnamed.wr3;
import unnamed.yd3;
import kotlin.jvm.internal.Intrinsics;

public final class XtreamParsers {
    /**
     * A single shared instance; the class holds no state, so its parsers may be called through
     * INSTANCE.
     */
    public static final XtreamParsers INSTANCE = new XtreamParsers();

    private XtreamParsers() {
    }

    /**
     * Public entry used by ParserDispatcher; it returns null for an entry that has no usable id.
     */
    public static RawChannel toRawChannel(String playlistId, XStream stream) {
        return parseLiveStreams$lambda$0(playlistId, stream);
    }

    // Maps one live stream entry; entries without a stream id are skipped.
    private static final RawChannel parseLiveStreams$lambda$0(String playlistId, XStream s) {
        s.getClass();
        String streamId = s.getStreamId();
        // A null stream id becomes "" and so ends in a null return, the same as an id that is
        // empty after pr3.p0.
        String id = streamId != null ? pr3.p0(streamId).toString() : null;
        if (id == null) {
            id = "";
        }
        if (id.length() == 0) {
            return null;
        }
        String raw = s.getName();
        String epgId = null;
        // A missing name is replaced by "" before pr3.p0, so name is built from "" rather than
        // from null.
        String name = pr3.p0(raw != null ? raw : "").toString();
        String streamIcon = s.getStreamIcon();
        // icon is null when streamIcon is null or pr3.W returns true for it; otherwise it keeps
        // the unchanged value.
        String icon = (streamIcon == null || pr3.W(streamIcon)) ? null : streamIcon;
        String tvgId = s.getEpgChannelId();
        if (!(tvgId == null || pr3.W(tvgId)) && tvgId != null) {
            epgId = tvgId;
        }
        String categoryId = s.getCategoryId();
        String category;
        // category is null when category_id is missing or is empty after pr3.p0.
        if (categoryId == null || (category = pr3.p0(categoryId).toString()) == null || category.length() <= 0) {
            category = null;
        }
        String number = s.getNum();
        // rawNumber is null when num is missing; otherwise it is the result of wr3.J on the pr3.p0
        // form.
        Integer rawNumber = number != null ? wr3.J(10, pr3.p0(number).toString()) : null;
        String isAdult = s.isAdult();
        // Both adult and replay come from comparing their field with "1" through Intrinsics.areEqual.
        boolean adult = Intrinsics.areEqual(isAdult != null ? pr3.p0(isAdult).toString() : null, "1");
        String tvArchive = s.getTvArchive();
        boolean replay = Intrinsics.areEqual(tvArchive != null ? pr3.p0(tvArchive).toString() : null, "1");
        String directSource = s.getDirectSource();
        // directSource follows the same rule as icon: a null value, or one for which pr3.W is
        // true, gives null.
        return new RawChannel(playlistId, id, name, icon, epgId, category, rawNumber, adult, replay, (directSource == null || pr3.W(directSource)) ? null : directSource);
    }

    /**
     * Throws AuthFailedException unless user info exists and its auth equals "1" after pr3.p0;
     * otherwise no account is built.
     */
    public final AccountInfo parseAccount(InputStream body) throws AuthFailedException {
        body.getClass();
        Json json = XtreamParsersKt.lenientJson;
        SerializersModule module = json.getSerializersModule();
        XAuth resp = (XAuth) jt.o(json, body, (KSerializer) XAuth.Companion.serializer());
        XUserInfo user = resp.getUserInfo();
        boolean authOk = false;
        if (user != null) {
            String auth = user.getAuth();
            String trimmedAuth = auth != null ? pr3.p0(auth).toString() : null;
            authOk = Intrinsics.areEqual(trimmedAuth, "1");
        }
        if (!authOk || user == null) {
            throw new AuthFailedException("The provider did not accept this username/password.");
        }
        // A missing username or status becomes "".
        String username = user.getUsername();
        if (username == null) {
            username = "";
        }
        String status = user.getStatus();
        String status2 = status != null ? status : "";
        String expDate = user.getExpDate();
        String trimmedExpDate;
        // expiresAt is null when exp_date is missing; otherwise it is whatever wr3.L returns.
        Long expiresAt = (expDate == null || (trimmedExpDate = pr3.p0(expDate).toString()) == null) ? null : wr3.L(trimmedExpDate);
        String isTrial = user.isTrial();
        boolean isTrial2 = Intrinsics.areEqual(isTrial != null ? pr3.p0(isTrial).toString() : null, "1");
        Integer maxCons = null;
        String activeConsRaw = user.getActiveCons();
        String trimmedActiveCons;
        Integer activeCons = (activeConsRaw == null || (trimmedActiveCons = pr3.p0(activeConsRaw).toString()) == null) ? null : wr3.J(10, trimmedActiveCons);
        // activeConnections defaults to 0 and maxConnections to 1 when the field is absent or
        // wr3.J yields null; for example, auth "1" with neither field gives 0 and 1.
        int activeConnections = activeCons != null ? activeCons : 0;
        String maxConnectionsRaw = user.getMaxConnections();
        String trimmedMaxConnections;
        if (maxConnectionsRaw != null && (trimmedMaxConnections = pr3.p0(maxConnectionsRaw).toString()) != null) {
            maxCons = wr3.J(10, trimmedMaxConnections);
        }
        int maxConnections = maxCons != null ? maxCons : 1;
        XServerInfo server = resp.getServerInfo();
        String rawTimezone;
        String timezone;
        // timezone is null when the server info or its timezone is missing, or when the pr3.p0
        // form is empty.
        if (server == null || (rawTimezone = server.getTimezone()) == null
                || (timezone = pr3.p0(rawTimezone).toString()) == null || timezone.length() <= 0) {
            timezone = null;
        }
        return new AccountInfo(username, status2, expiresAt, isTrial2, activeConnections, maxConnections, timezone);
    }

    /**
     * Keeps input order; an entry whose id is empty after pr3.p0 is dropped, and a missing name
     * becomes "".
     */
    public final List<Category> parseCategories(String playlistId, InputStream body) {
        playlistId.getClass();
        body.getClass();
        Json json = XtreamParsersKt.lenientJson;
        SerializersModule module = json.getSerializersModule();
        // The result is iterated as an Iterable of XCategory.
        Iterable items = (Iterable) jt.o(json, body, new CollectionValueSerializer(XCategory.Companion.serializer(), (byte) 0));
        Collection<Category> result = new ArrayList<>();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            XCategory item = (XCategory) it.next();
            String categoryId = item.getCategoryId();
            String id = null;
            if (categoryId != null) {
                id = pr3.p0(categoryId).toString();
            }
            if (id == null) {
                id = "";
            }
            String categoryName = item.getCategoryName();
            String name = categoryName != null ? pr3.p0(categoryName).toString() : null;
            if (name == null) {
                name = "";
            }
            Category category = id.length() != 0 ? new Category(playlistId, id, name) : null;
            if (category != null) {
                result.add(category);
            }
        }
        return (List<Category>) result;
    }

    public final List<RawChannel> parseLiveStreams(String playlistId, InputStream body) {
        // playlistId and body are null-checked with getClass() first.
        playlistId.getClass();
        body.getClass();
        Json json = XtreamParsersKt.lenientJson;
        SerializersModule module = json.getSerializersModule();
        // ParserDispatcher with kind 2 sends each XStream to toRawChannel along with this
        // playlistId.
        return yd3.E(yd3.D(jt.p(json, body, (KSerializer) XStream.Companion.serializer()), new ParserDispatcher(playlistId, (byte) 2)));
    }
}
