/*
 * Keeps a static reference to itself for instance(), creates the ServiceManager and MappingLoader
 * on first use, and rewrites intents according to the page mapping. Activities report their
 * lifecycle here. The created and resumed steps increment the static pendingCount and delayedCount
 * directly, while the destroyed and paused steps post messages 1 and 2 to AppCountHandler on the
 * main looper. onPendingCleared flushes the services, and onDelayedCleared asks the statistics
 * service to upload.
 */
package com.baidu.tuanlib.app;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.baidu.tuanlib.loader.MappingLoader;
import com.baidu.tuanlib.loader.bean.MappingSpec;
import com.baidu.tuanlib.service.request.Listener;
import com.baidu.tuanlib.service.statisticsservice.impl.StatisticsService;

/**
 * 提供按名字取得的服务、页面URI到Activity的映射，并统计存活和前台的Activity数
 */
public class BDApplication extends Application {
    private static BDApplication instance;
    static int pendingCount;
    static int delayedCount;

    private ServiceManager serviceManager;
    private MappingLoader mappingLoader;
    private AppCountHandler countHandler;

    public static BDApplication instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // instance() returns null until this line runs; setting it before super.onCreate lets code
        // triggered there reach it.
        instance = this;
        countHandler = new AppCountHandler(Looper.getMainLooper());
        super.onCreate();
    }

    protected ServiceManager createServiceManager() {
        return new ServiceManager(this);
    }

    protected MappingLoader createMappingLoader() {
        return new MappingLoader(this);
    }

    public Object getService(String name) {
        // Only the lazy creation is locked; the manager's getService call runs outside the lock.
        synchronized (this) {
            if (serviceManager == null) {
                serviceManager = createServiceManager();
            }
        }
        return serviceManager.getService(name);
    }

    public final Listener getListener() {
        return (Listener) getService("mapi");
    }

    /**
     * 按映射表把页面URI换成对应的Activity；值中"#"之后的Fragment类名作为URI的fragment交给载入它的Activity
     */
    public Intent resolveIntent(Intent intent) {
        Uri uri = intent.getData();
        if (mappingLoader == null) {
            mappingLoader = createMappingLoader();
        }
        MappingSpec mapping = mappingLoader.getMapping();
        // String.valueOf turns a missing scheme into "null", so the comparison needs no null
        // check; any mismatch returns the original intent.
        if (uri == null || mapping == null || mapping.pages == null || !String.valueOf(uri.getScheme()).equals(mapping.scheme)) {
            return intent;
        }
        String target = mapping.pages.get(uri.getHost());
        if (target == null) {
            return intent;
        }
        Intent resolved = new Intent(intent);
        // Example: the value a.B#c.D starts class a.B with the URI fragment c.D; a value without
        // '#' is used whole as the class name, and the URI is left as it is.
        int sharp = target.indexOf('#');
        if (sharp >= 0) {
            resolved.setData(uri.buildUpon().fragment(target.substring(sharp + 1)).build());
            target = target.substring(0, sharp);
        }
        resolved.setClassName(this, target);
        return resolved;
    }

    final void onActivityCreated() {
        pendingCount++;
    }

    final void onActivityDestroyed() {
        countHandler.sendEmptyMessage(1);
    }

    final void onActivityResumed() {
        delayedCount++;
    }

    final void onActivityPaused() {
        countHandler.sendEmptyMessage(2);
    }

    /**
     * 所有Activity都已销毁
     */
    void onPendingCleared() {
        if (serviceManager != null) {
            serviceManager.flush();
        }
    }

    /**
     * 应用退到后台
     */
    static void onDelayedCleared() {
        ((StatisticsService) instance.getService("statistics")).requestUpload();
    }
}
