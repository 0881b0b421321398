/*
 * Loads every city from the local database and tells the owner's handler how it went. call builds
 * a CityRepository from the owner's context and returns its loadAllCities result. onResult posts
 * code 1 with the CityList on SUCCESS, 6 on ERROR_LOCAL and 4 when the result or its status is
 * null, while onError also posts 4.
 */
package com.baidu.baidulife.city;

import android.os.Message;

import com.baidu.baidulife.common.net.Result;
import com.baidu.baidulife.common.net.ResultCode;
import com.baidu.baidulife.common.util.BackgroundCallback;

import java.util.concurrent.Callable;

final class LocalCityLoadTask implements BackgroundCallback, Callable {
    final CityTaskManager owner;
    private CityRepository loader;

    private LocalCityLoadTask(CityTaskManager manager) {
        this.owner = manager;
    }

    LocalCityLoadTask(CityTaskManager manager, byte marker) {
        this(manager);
    }

    @Override
    public final void onCancel() {
        // The loader exists only after call has run.
        if (loader != null) {
            CityRepository.release();
        }
    }

    @Override
    public final void onResult(Object obj) {
        Result result = (Result) obj;
        if ((result == null) || (result.status == null)) {
            this.owner.mHandler.sendEmptyMessage(4);
            return;
        }
        if (result.status == ResultCode.ERROR_LOCAL) {
            this.owner.mHandler.sendEmptyMessage(6);
            return;
        }
        // Any other status posts nothing.
        if (result.status == ResultCode.SUCCESS) {
            Message message = new Message();
            message.what = 1;
            message.obj = result.data;
            this.owner.mHandler.sendMessage(message);
        }
    }

    @Override
    public final void onError() {
        this.owner.mHandler.sendEmptyMessage(4);
    }

    @Override
    public final Object call() {
        this.loader = new CityRepository(this.owner.context);
        return this.loader.loadAllCities();
    }
}
