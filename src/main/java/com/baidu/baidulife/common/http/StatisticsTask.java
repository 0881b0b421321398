package com.baidu.baidulife.common.http;

import android.content.Context;

import com.baidu.tuanlib.items.ItemProvider;
import com.baidu.tuanlib.service.statisticsservice.impl.StatisticsService;

public final class StatisticsTask extends StatisticsService {
    public StatisticsTask(Context context, String url, ItemProvider itemProvider) {
        super(context, url, itemProvider);
    }
}
