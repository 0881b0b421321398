/*
 * MapiService that takes its http loader from the ServiceManager. In a debuggable build, it lets
 * the manager's MapiDebugInfo force network errors.
 */
package com.baidu.tuanlib.app;

import android.content.Context;

import com.baidu.tuanlib.items.ItemProvider;
import com.baidu.tuanlib.service.request.http.impl.AsyncLoader;
import com.baidu.tuanlib.service.request.net.MapiService;
import com.baidu.tuanlib.service.statisticsservice.impl.StatisticsService;

final class DefaultMapiService extends MapiService {
    final ServiceManager outer;

    DefaultMapiService(ServiceManager serviceManager, Context context, long cacheLifetime, ItemProvider provider,
            StatisticsService statisticsService) {
        super(context, (AsyncLoader) serviceManager.getService("http"), provider, statisticsService, cacheLifetime);
        outer = serviceManager;
    }

    /**
     * 调试版按调试页("mapi_debug")的设置：延迟，模拟网络错误，或让接下来的若干个请求失败
     */
    @Override
    protected boolean isNetworkErrorForced() {
        MapiDebugInfo info = outer.mapiDebugInfo;
        if (info == null || !com.baidu.tuanlib.items.AppConfig.isDebug()) {
            return false;
        }
        // The delay runs first on the calling thread, even when no error is then forced.
        if (info.timeout > 0) {
            try {
                Thread.sleep(info.timeout);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        synchronized (info) {
            // offset counts the requests still to fail, and locking info stops two threads from
            // both taking the last one. Example: offset 2 fails the next two requests, then
            // debugMode decides.
            if (info.offset > 0) {
                info.offset--;
                return true;
            }
        }
        return info.debugMode;
    }
}
