package com.selnovan.mobile;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.selnovan.engine.CatalogService;
import com.selnovan.engine.ConfigStore;
import com.selnovan.engine.ConnectionGuard;
import com.selnovan.engine.PoliteHttp;
import com.selnovan.engine.VodKind;
import com.selnovan.mobile.ui.AppLang;

import java.io.File;
import java.util.ArrayList;

import unnamed.a13;
import unnamed.ak2;
import unnamed.bl0;
import unnamed.dz;
import unnamed.e30;
import unnamed.eh;
import unnamed.fg2;
import unnamed.g13;
import unnamed.g72;
import unnamed.gh3;
import unnamed.gv;
import unnamed.i13;
import unnamed.i74;
import unnamed.ip0;
import unnamed.j33;
import unnamed.j5;
import unnamed.k20;
import unnamed.l53;
import unnamed.mi1;
import unnamed.mj;
import unnamed.mx0;
import unnamed.n7;
import unnamed.ni1;
import unnamed.nu3;
import unnamed.pr3;
import unnamed.r43;
import unnamed.rk0;
import unnamed.sg4;
import unnamed.tf3;
import unnamed.tg2;
import unnamed.wc1;
import unnamed.wl1;
import unnamed.xo2;
import unnamed.yi1;
import unnamed.zj2;

/**
 * Application object that owns the config store, catalogs and controller, and supplies the image
 * loader through gh3.
 */
public final class SelnovanMobileApp extends Application implements gh3 {

    private ConfigStore store;

    private MobileController controller;

    private final ConnectionGuard guard;

    private CatalogService catalog;

    private CatalogService movieCatalog;

    private CatalogService seriesCatalog;

    public final ConnectionGuard getGuard() {
        return this.guard;
    }

    /**
     * This getter and the catalog and controller getters throw if read before onCreate sets them,
     * passing the field name to yi1.O.
     */
    public final ConfigStore getStore() {
        ConfigStore store = this.store;
        if (store == null) {
            yi1.O("store");
            throw null;
        }

        return store;
    }

    public final MobileController getController() {
        MobileController controller = this.controller;
        if (controller == null) {
            yi1.O("controller");
            throw null;
        }

        return controller;
    }

    public final CatalogService getCatalog() {
        CatalogService catalog = this.catalog;
        if (catalog == null) {
            yi1.O("catalog");
            throw null;
        }

        return catalog;
    }

    public final CatalogService getMovieCatalog() {
        CatalogService movieCatalog = this.movieCatalog;
        if (movieCatalog == null) {
            yi1.O("movieCatalog");
            throw null;
        }

        return movieCatalog;
    }

    public final CatalogService getSeriesCatalog() {
        CatalogService seriesCatalog = this.seriesCatalog;
        if (seriesCatalog == null) {
            yi1.O("seriesCatalog");
            throw null;
        }

        return seriesCatalog;
    }

    /**
     * Only MOVIE maps to the movie catalog; every other kind gets the series catalog.
     */
    public final CatalogService vodLane(VodKind kind) {
        kind.getClass();
        return kind == VodKind.MOVIE ? this.getMovieCatalog() : this.getSeriesCatalog();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Language and raw mode are set up before any store or catalog is built.
        AppLang.INSTANCE.init((Context)this);
        RawMode.INSTANCE.init((Context)this);
        this.store = new ConfigStore(new File(this.getFilesDir(), "config.json"), null, 2, null);
        // All three catalogs share one cache folder and differ only in the tf3 argument.
        this.catalog = new CatalogService(new File(this.getFilesDir(), "cache"), null, new tf3((byte) 22), null, 10, null);
        this.movieCatalog = new CatalogService(new File(this.getFilesDir(), "cache"), null, new tf3((byte) 23), null, 10, null);
        this.seriesCatalog = new CatalogService(new File(this.getFilesDir(), "cache"), null, new tf3((byte) 24), null, 10, null);
        // Built last, so the store and catalogs are already set if it reads them through this app.
        this.controller = new MobileController(this);
    }

    @Override
    public wc1 newImageLoader(Context context) {
        context.getClass();
        zj2 imageBuilder = new zj2();
        bl0 dispatcher = new bl0();
        synchronized (dispatcher) {
            dispatcher.a = 24;
        }
        bl0.c(dispatcher, null, null, 7);
        synchronized (dispatcher) {
            dispatcher.b = 10;
        }
        bl0.c(dispatcher, null, null, 7);
        imageBuilder.a = dispatcher;
        ni1 userAgent = new ni1() {

            @Override
            public final l53 intercept(mi1 chain) {
                chain.getClass();
                g13 realChain = (g13) chain;
                j5 request = realChain.e.a();
                request.v("User-Agent", "Lumeno/0.1 (Android media player)");
                return realChain.b(new r43(request));
            }
        };
        imageBuilder.c.add(userAgent);
        imageBuilder.j = sg4.b(20L);
        imageBuilder.k = sg4.b(30L);
        ak2 httpClient = new ak2(imageBuilder);
        eh loaderBuilder = new eh(context);
        ArrayList interceptors = new ArrayList<>();
        ArrayList mappers = new ArrayList<>();
        ArrayList keyers = new ArrayList<>();
        ArrayList fetchers = new ArrayList<>();
        ArrayList decoders = new ArrayList<>();
        fg2 clientProvider = new fg2(httpClient, (byte) 27);
        tg2 fetcherFactory = new tg2(new fg2(clientProvider, (byte) 3));
        dz requestType = j33.a(i74.class);
        fetchers.add(new n7(fetcherFactory, requestType, (byte) 9));
        loaderBuilder.e = new e30(yi1.Q(interceptors), yi1.Q(mappers), yi1.Q(keyers), yi1.Q(fetchers), yi1.Q(decoders));
        fg2 memoryCache = new fg2(context, (byte) 28);
        loaderBuilder.c = new nu3(memoryCache);
        fg2 diskCache = new fg2(this, (byte) 29);
        loaderBuilder.d = new nu3(diskCache);
        return loaderBuilder.b();
    }

    /**
     * Public entry points to the private lambdas below.
     */
    public static final g72 createMemoryCache(Context context) {
        return newImageLoader$lambda$3(context);
    }

    public static final rk0 createDiskCache(SelnovanMobileApp app) {
        return newImageLoader$lambda$4(app);
    }

    public static final PoliteHttp createCatalogHttp() {
        return onCreate$lambda$1();
    }

    public static final PoliteHttp createMetadataHttp() {
        return onCreate$lambda$2();
    }

    public static final PoliteHttp createSlowHttp() {
        return onCreate$lambda$0();
    }

    public static final gv asImageFetcher(ak2 client) {
        return newImageLoader$lambda$2$0(client);
    }

    private static final gv newImageLoader$lambda$2$0(ak2 client) {
        return client;
    }

    /**
     * The slow client passes 500 where the catalog and metadata clients pass 300; the three are
     * otherwise built alike.
     */
    private static final PoliteHttp onCreate$lambda$0() {
        return new PoliteHttp(null, 500L, 0, 0L, null, null, 61, null);
    }

    private static final PoliteHttp onCreate$lambda$1() {
        return new PoliteHttp(null, 300L, 0, 0L, null, null, 61, null);
    }

    private static final PoliteHttp onCreate$lambda$2() {
        return new PoliteHttp(null, 300L, 0, 0L, null, null, 61, null);
    }

    private static final rk0 newImageLoader$lambda$4(SelnovanMobileApp app) {
        wl1 fileSystem = mx0.q;
        String separator = xo2.r;
        File cacheDir = app.getCacheDir();
        cacheDir.getClass();
        // The name has no separator or colon, so it is treated as relative and placed under
        // getCacheDir().
        File file = new File("coil3_disk_cache");
        String path = file.getPath();
        path.getClass();
        char separatorChar = File.separatorChar;
        // length of the path's root prefix; 0 for a relative path
        int rootLength = 0;
        int firstSeparator = pr3.T(path, separatorChar, 0, 4);
        // A path starting with a separator. A doubled one starts a host and share prefix, and the
        // root runs through the separator after the share. Otherwise the root is that one
        // character.
        if (firstSeparator == 0) {
            if (path.length() > 1 && path.charAt(1) == separatorChar) {
                int hostEnd = pr3.T(path, separatorChar, 2, 4);
                if (hostEnd >= 0) {
                    int shareEnd = pr3.T(path, separatorChar, hostEnd + 1, 4);
                    rootLength = shareEnd >= 0 ? shareEnd + 1 : path.length();
                } else {
                    rootLength = 1;
                }
            } else {
                rootLength = 1;
            }
        } else if (firstSeparator > 0 && path.charAt(firstSeparator - 1) == ':') {
            rootLength = firstSeparator + 1;
        } else if (firstSeparator == -1 && pr3.Q(path, ':')) {
            rootLength = path.length();
        }

        // a relative folder is placed inside the app's cache dir
        if (rootLength <= 0) {
            String dir = cacheDir.toString();
            dir.getClass();
            file = dir.length() == 0 || pr3.Q(dir, separatorChar)
                    ? new File(new StringBuilder(dir).append(file).toString())
                    : new File(new StringBuilder(dir).append(separatorChar).append(file).toString());
        }

        xo2 directory = ip0.L(file);
        return new a13(1073741824L, fileSystem, directory);
    }

    private static final g72 newImageLoader$lambda$3(Context context) {
        k20 weigher = new k20((byte) 11);
        int mb = 256;

        try {
            Object systemService = context.getSystemService(ActivityManager.class);
            systemService.getClass();
            ActivityManager activityManager = (ActivityManager) systemService;
            // 1048576 is ApplicationInfo.FLAG_LARGE_HEAP; when it is set, the large memory class
            // is used.
            mb = (context.getApplicationInfo().flags & 1048576) != 0
                    ? activityManager.getLargeMemoryClass()
                    : activityManager.getMemoryClass();
        } catch (Exception e) {
            // Any failure, including a missing ActivityManager, falls back to 256 MB.
            mb = 256;
        }

        // a quarter of the app's heap, in bytes
        mj cache = new mj((long) (0.25 * ((long) mb * 1048576L)), weigher);
        return new i13(cache, weigher);
    }

    public SelnovanMobileApp() {
        super();
        // Created in the constructor, unlike the other fields, so getGuard() works even before
        // onCreate.
        this.guard = new ConnectionGuard();
    }
}
