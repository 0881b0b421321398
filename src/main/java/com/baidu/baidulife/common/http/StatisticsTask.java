/*
 * StatisticsService subclass that turns each log call into a StatData record. Each record is
 * stamped with user, device id, network type and time, then enqueued for the service.
 */
package com.baidu.baidulife.common.http;

import android.content.Context;

import com.baidu.baidulife.App;
import com.baidu.baidulife.common.net.NetworkUtil;
import com.baidu.baidulife.login.AccountManager;
import com.baidu.tuanlib.items.ItemProvider;
import com.baidu.tuanlib.service.statisticsservice.bean.StatData;
import com.baidu.tuanlib.service.statisticsservice.impl.StatisticsService;

import java.util.Map;

/**
 * 应用的统计：每条记录带上用户、本机和网络，交给统计服务缓存并上传
 */
public final class StatisticsTask extends StatisticsService {
    public StatisticsTask(Context context, String url, ItemProvider itemProvider) {
        super(context, url, itemProvider);
    }

    /**
     * type 1 marks a timed record whose ext holds the duration; type 0 marks an event whose ext
     * holds a description.
     */
    private void add(int type, String id, String event, String ext, Map extras) {
        StatData data = new StatData();
        data.type = type;
        data.actionID = id;
        data.category = event;
        data.actionExt = ext;
        data.note = extras;
        data.bduss = AccountManager.getInstance().getUserId();
        data.uuid = App.getAppComponents().getCuid();
        data.network = String.valueOf(NetworkUtil.getNetworkType2());
        // Converts milliseconds to whole seconds; for example, 12345678 ms becomes "12345".
        data.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        enqueue(data);
    }

    /**
     * 耗时记录，如mapi请求
     */
    @Override
    public void log(String id, String event, long duration, Map extras) {
        // The duration is stored as text; for example, 250 becomes "250".
        add(1, id, event, String.valueOf(duration), extras);
    }

    /**
     * 事件记录
     */
    @Override
    public void log(String id, String event, String description, Map extras) {
        add(0, id, event, description, extras);
    }
}
