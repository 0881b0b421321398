/*
 * Supplies the app's own services to the ServiceManager base. The MAPI service and the statistics
 * task share one AppItems item provider, and configuration comes from PromoConfigService. App
 * passes itself as both the App and the Context.
 */
package com.baidu.baidulife;

import android.content.Context;

import com.baidu.baidulife.common.AppConfig;
import com.baidu.baidulife.common.http.AppItems;
import com.baidu.baidulife.common.http.StatisticsTask;
import com.baidu.tuanlib.app.ServiceManager;
import com.baidu.tuanlib.items.ItemProvider;
import com.baidu.tuanlib.service.config.ConfigService;
import com.baidu.tuanlib.service.request.net.MapiService;
import com.baidu.tuanlib.service.statisticsservice.impl.StatisticsService;

final class AppServiceProvider extends ServiceManager
{
    final App app;
    /**
     * Shared by createMapiService and createStatisticsService, so both use the same provider
     * instance.
     */
    ItemProvider itemProvider;

    AppServiceProvider(final App app, final Context context)
    {
        super(context);
        this.itemProvider = new AppItems();
        this.app = app;
    }

    @Override
    protected final MapiService createMapiService()
    {
        final MapiService createMapiService = super.createMapiService();
        createMapiService.setItemProvider(this.itemProvider);
        return createMapiService;
    }

    @Override
    protected final ConfigService createConfigService()
    {
        return new PromoConfigService(this, this.app, this.app.getListener());
    }

    @Override
    protected final StatisticsService createStatisticsService()
    {
        // The log URL is built on each call from the current AppConfig promo URL, with
        // /userlog/applog/addapplog appended.
        return new StatisticsTask(context, AppConfig.getInstance().getPromoUrl() + "/userlog/applog/addapplog", this.itemProvider);
    }
}
