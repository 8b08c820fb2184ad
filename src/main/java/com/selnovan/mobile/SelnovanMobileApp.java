/*
 * Builds the app's shared services in onCreate: language and raw-mode setup, a ConfigStore on
 * config.json, three CatalogService instances sharing one cache folder, and then the
 * MobileController, which receives the app itself. ConnectionGuard is made in the constructor
 * instead, so it exists before onCreate runs. For Coil, newImageLoader builds an OkHttp client
 * with request limits, a fixed User-Agent and timeouts, and supplies the memory and disk caches
 * through lambdas.
 */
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

import coil3.ComponentRegistry;
import coil3.ImageLoader;
import coil3.SingletonImageLoader;
import coil3.disk.DiskCache;
import coil3.memory.MemoryCache;
import coil3.network.okhttp.OkHttpNetworkFetcher;
import com.selnovan.engine.CatalogSorter;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;
import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import kotlin.jvm.internal.Intrinsics;

/**
 * Application object that owns the config store, catalogs and controller, and supplies the image
 * loader through Coil.
 */
public final class SelnovanMobileApp extends Application implements SingletonImageLoader.Factory {

    private ConfigStore store;

    private MobileController controller;

    /**
     * Final and set in the constructor, so getGuard needs no uninitialized check, unlike the other
     * getters.
     */
    private final ConnectionGuard guard;

    /**
     * All three catalogs use the same cache folder under getFilesDir and differ only in the
     * PoliteHttp supplier they receive.
     */
    private CatalogService catalog;

    private CatalogService movieCatalog;

    private CatalogService seriesCatalog;

    public final ConnectionGuard getGuard() {
        return this.guard;
    }

    /**
     * This getter and the catalog and controller getters throw if read before onCreate sets them,
     * passing the field name to Intrinsics.throwUninitializedPropertyAccessException.
     */
    public final ConfigStore getStore() {
        ConfigStore store = this.store;
        if (store == null) {
            Intrinsics.throwUninitializedPropertyAccessException("store");
            throw null;
        }

        return store;
    }

    public final MobileController getController() {
        MobileController controller = this.controller;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("controller");
            throw null;
        }

        return controller;
    }

    public final CatalogService getCatalog() {
        CatalogService catalog = this.catalog;
        if (catalog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("catalog");
            throw null;
        }

        return catalog;
    }

    public final CatalogService getMovieCatalog() {
        CatalogService movieCatalog = this.movieCatalog;
        if (movieCatalog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("movieCatalog");
            throw null;
        }

        return movieCatalog;
    }

    public final CatalogService getSeriesCatalog() {
        CatalogService seriesCatalog = this.seriesCatalog;
        if (seriesCatalog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("seriesCatalog");
            throw null;
        }

        return seriesCatalog;
    }

    /**
     * Returns the movie catalog for VodKind.MOVIE and the series catalog for every other kind. A
     * null kind throws NullPointerException at getClass.
     */
    public final CatalogService vodLane(VodKind kind) {
        kind.getClass();
        return kind == VodKind.MOVIE ? this.getMovieCatalog() : this.getSeriesCatalog();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLang.INSTANCE.init((Context)this);
        RawMode.INSTANCE.init((Context)this);
        this.store = new ConfigStore(new File(this.getFilesDir(), "config.json"), null);
        // Each supplier lambda builds a new PoliteHttp every time it is called. The general
        // catalog's supplier differs from the movie and series ones only in its second argument,
        // 500 instead of 300.
        this.catalog = new CatalogService(new File(this.getFilesDir(), "cache"), new CatalogSorter(), () -> onCreate$lambda$0(), System::currentTimeMillis);
        this.movieCatalog = new CatalogService(new File(this.getFilesDir(), "cache"), new CatalogSorter(), () -> onCreate$lambda$1(), System::currentTimeMillis);
        this.seriesCatalog = new CatalogService(new File(this.getFilesDir(), "cache"), new CatalogSorter(), () -> onCreate$lambda$2(), System::currentTimeMillis);
        // Built last, after the store and catalogs are set, so any of the app's getters it calls
        // while constructing does not throw.
        this.controller = new MobileController(this);
    }

    @Override
    public ImageLoader newImageLoader(Context context) {
        context.getClass();
        OkHttpClient.Builder imageBuilder = new OkHttpClient.Builder();
        Dispatcher dispatcher = new Dispatcher();
        // At most 24 image requests run at once in total, and at most 10 against any one host.
        // Further requests wait in the dispatcher's queue.
        dispatcher.setMaxRequests(24);
        dispatcher.setMaxRequestsPerHost(10);
        imageBuilder.dispatcher(dispatcher);
        // Replaces any User-Agent on every image request with this fixed value.
        Interceptor userAgent = chain -> chain.proceed(chain.request().newBuilder()
                .header("User-Agent", "Lumeno/0.1 (Android media player)").build());
        imageBuilder.addInterceptor(userAgent);
        imageBuilder.connectTimeout(20L, TimeUnit.SECONDS);
        imageBuilder.readTimeout(30L, TimeUnit.SECONDS);
        OkHttpClient httpClient = imageBuilder.build();
        ComponentRegistry.Builder components = new ComponentRegistry.Builder();
        // Registers the OkHttp fetcher for coil3.Uri data, and its factory hands every fetch the
        // one client built above.
        components.add(OkHttpNetworkFetcher.factory(() -> asImageFetcher(httpClient)), Reflection.getOrCreateKotlinClass(coil3.Uri.class));
        // The caches are passed as lambdas, so Coil can build them when needed rather than when
        // the loader is built.
        return new ImageLoader.Builder(context).components(components.build())
                .memoryCache(() -> createMemoryCache(context)).diskCache(() -> createDiskCache(this)).build();
    }

    public static final MemoryCache createMemoryCache(Context context) {
        return newImageLoader$lambda$3(context);
    }

    public static final DiskCache createDiskCache(SelnovanMobileApp app) {
        return newImageLoader$lambda$4(app);
    }

    /**
     * createCatalogHttp returns the movie catalog's 300 variant, createMetadataHttp returns the
     * series one, and createSlowHttp returns the general catalog's 500 variant.
     */
    public static final PoliteHttp createCatalogHttp() {
        return onCreate$lambda$1();
    }

    public static final PoliteHttp createMetadataHttp() {
        return onCreate$lambda$2();
    }

    public static final PoliteHttp createSlowHttp() {
        return onCreate$lambda$0();
    }

    public static final Call.Factory asImageFetcher(OkHttpClient client) {
        return newImageLoader$lambda$2$0(client);
    }

    private static final Call.Factory newImageLoader$lambda$2$0(OkHttpClient client) {
        return client;
    }

    private static final PoliteHttp onCreate$lambda$0() {
        // 15 * 60 * 1000L is 900000 ms. sleep and System::currentTimeMillis are handed over as the
        // waiting and clock functions.
        return new PoliteHttp("Selnovan/0.1 (Android TV)", 500L, 3, 15 * 60 * 1000L, SelnovanMobileApp::sleep, System::currentTimeMillis);
    }

    private static final PoliteHttp onCreate$lambda$1() {
        return new PoliteHttp("Selnovan/0.1 (Android TV)", 300L, 3, 15 * 60 * 1000L, SelnovanMobileApp::sleep, System::currentTimeMillis);
    }

    private static final PoliteHttp onCreate$lambda$2() {
        return new PoliteHttp("Selnovan/0.1 (Android TV)", 300L, 3, 15 * 60 * 1000L, SelnovanMobileApp::sleep, System::currentTimeMillis);
    }

    private static final DiskCache newImageLoader$lambda$4(SelnovanMobileApp app) {
        // A relative folder is placed inside the app's cache dir.
        File file = new File(app.getCacheDir(), "coil3_disk_cache");
        // 1073741824 bytes is 1 GiB, the cap on the on-disk image cache.
        return new DiskCache.Builder().directory(okio.Path.get(file)).maxSizeBytes(1073741824L).build();
    }

    private static final MemoryCache newImageLoader$lambda$3(Context context) {
        // This fallback gives a cache of 0.25 * 256 * 1048576 = 67108864 bytes.
        int mb = 256;

        try {
            Object systemService = context.getSystemService(ActivityManager.class);
            systemService.getClass();
            ActivityManager activityManager = (ActivityManager) systemService;
            // When bit 1048576 of the application flags is set, the large memory class is used;
            // otherwise the normal one is used. Both values are in megabytes.
            mb = (context.getApplicationInfo().flags & 1048576) != 0
                    ? activityManager.getLargeMemoryClass()
                    : activityManager.getMemoryClass();
        } catch (Exception e) {
            // Any failure falls back to 256, including a null system service, which is caught as
            // the NullPointerException from getClass.
            mb = 256;
        }

        // a quarter of the app's heap, in bytes
        return new MemoryCache.Builder().maxSizeBytes((long) (0.25 * ((long) mb * 1048576L))).build();
    }

    /**
     * Returns Unit so the method reference can serve as a Kotlin function. On interrupt, the rest
     * of the wait is skipped and the interrupt flag is set again for callers to see.
     */
    private static Unit sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return Unit.INSTANCE;
    }

    public SelnovanMobileApp() {
        super();
        this.guard = new ConnectionGuard();
    }
}
