/*
 * Lazily builds and caches one instance of each named service, handing them out through the
 * synchronized getService lookup. Services depend on each other, so a service's prerequisites are
 * created first: mapi needs statistics, config needs mapi, and the DNS resolver needs config and
 * therefore mapi. Cache names are resolved by forcing the owning service into existence and
 * returning its cache. The protected create methods are hooks a subclass can override, and flush
 * acts only on services that already exist.
 */
package com.baidu.tuanlib.app;

import android.content.Context;

import com.baidu.tuanlib.service.config.ConfigService;
import com.baidu.tuanlib.service.listener.dns.DnsResolver;
import com.baidu.tuanlib.service.request.http.impl.AsyncLoader;
import com.baidu.tuanlib.service.request.cache.image.ImageCache;
import com.baidu.tuanlib.service.request.net.MapiService;
import com.baidu.tuanlib.service.statisticsservice.impl.StatisticsService;
import com.baidu.tuanlib.util.LogUtil;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ServiceManager  {
    static final String[] baseUrls = {"http://promo.host.example/", "http://dl.host.example:80/", "https://passport.host.example/"};

    protected final Context context;
    private AsyncLoader httpService;
    private ImageCache imageService;
    private MapiService mapiService;
    private ConfigService configService;
    private StatisticsService statisticsService;
    private DnsResolver dnsResolver;
    MapiDebugInfo mapiDebugInfo;

    public ServiceManager(Context context) {
        this.context = context;
    }

    /**
     * statisticsService must already be set when this runs, because it is passed into the mapi
     * service; getService("mapi") ensures this by requesting statistics first.
     */
    protected MapiService createMapiService() {
        EmptyListProvider provider = com.baidu.tuanlib.items.AppConfig.isDebug() ? new EmptyListProvider(this) : null;
        return new DefaultMapiService(this, context, com.baidu.tuanlib.items.AppConfig.getMapiConfig(),
                provider, statisticsService);
    }

    /**
     * Returns the cached service for name and builds it on the first request; an unknown name is
     * logged and yields null. The nested getService calls re-enter the same monitor, which Java's
     * reentrant locking allows, so each service is built at most once per manager.
     */
    public final synchronized Object getService(String name) {
        Object result = null;
        // The loop body runs exactly once.
        do {
            if ("http".equals(name)) {
                if (httpService == null) {
                    final int PARALLEL_THREADS_CORE = 2;
                    final int PARALLEL_THREADS_MAX = 6;
                    final int PARALLEL_THREADS_TIMEOUT = 60;

                    // Because the LinkedBlockingQueue has no capacity bound, tasks beyond the 2
                    // core threads wait in the queue rather than starting extra threads.
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(PARALLEL_THREADS_CORE, PARALLEL_THREADS_MAX,
                            PARALLEL_THREADS_TIMEOUT, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

                    httpService = new AsyncLoader(context, executor);
                }
                result = httpService;
            } else if ("image".equals(name)) {
                if (imageService == null) {
                    imageService = new ImageCache(context);
                }
                result = imageService;
            } else if ("image_cahce".equals(name)) {
                if (imageService == null) {
                    // Creates the image service first so that getCache below is called on a
                    // non-null owner.
                    getService("image");
                }
                result = imageService.getCache();
            } else if ("mapi".equals(name)) {
                if (mapiService == null) {
                    getService("statistics");
                    mapiService = createMapiService();
                }
                result = mapiService;
            } else if ("mapi_cache".equals(name)) {
                if (mapiService == null) {
                    getService("mapi");
                }
                result = mapiService.getCache();
            } else if ("mapi_debug".equals(name)) {
                if (mapiDebugInfo == null) {
                    mapiDebugInfo = new MapiDebugInfo();
                }
                result = mapiDebugInfo;
            } else if ("config".equals(name)) {
                if (configService == null) {
                    // createConfigService passes mapiService in as the listener, so mapi has to
                    // exist before the config service is built.
                    getService("mapi");
                    configService = createConfigService();
                }
                result = configService;
            } else if ("dnsr".equals(name)) {
                if (dnsResolver == null) {
                    // Requesting config also creates mapi, so both fields are set before the
                    // resolver is constructed.
                    getService("config");
                    dnsResolver = new DnsResolver(mapiService, configService);
                }
                result = dnsResolver;
            } else if ("statistics".equals(name)) {
                if (statisticsService == null) {
                    statisticsService = createStatisticsService();
                }
                result = statisticsService;
            } else {
                LogUtil.error("unknown service \"" + name + "\"");
            }
        } while (false);
        return result;
    }

    /**
     * Relies on mapiService already being set; getService creates it before calling this hook.
     */
    protected ConfigService createConfigService() {
        return new DefaultConfigService(this, context, mapiService);
    }

    protected StatisticsService createStatisticsService() {
        return new StatisticsService(context, "", null);
    }

    /**
     * Creates nothing: each step runs only if its service was already built through getService.
     */
    public final synchronized void flush() {
        if (imageService != null) {
            imageService.trimCache(0x1, 250);
            imageService.trimCache(0x2, 40);
        }

        if (mapiService != null) {
            mapiService.trimCache();
        }

        if (dnsResolver != null) {
            dnsResolver.unregister();
        }
    }
}
