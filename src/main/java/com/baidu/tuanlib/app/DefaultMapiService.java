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
}
