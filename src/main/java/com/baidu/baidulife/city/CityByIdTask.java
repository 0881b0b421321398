/*
 * Finds the city whose id matches a given one in a city list, then reports the outcome through the
 * owner's handler. call scans the list and returns the first REALDATA entry with a non-empty
 * matching cityid, or null when there is none. onResult posts message code 7 carrying that city,
 * or code 8 with no object when nothing matched.
 */
package com.baidu.baidulife.city;

import android.os.Message;
import android.text.TextUtils;

import com.baidu.baidulife.common.util.BackgroundCallback;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

final class CityByIdTask implements BackgroundCallback, Callable {
    final CityTaskManager owner;

    private List cityList;
    private String cityId;

    public CityByIdTask(CityTaskManager manager, List list, String cityId) {
        owner = manager;
        cityList = list;
        this.cityId = cityId;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onResult(Object obj) {
        City city = (City) obj;
        if (city == null) {
            Message message = new Message();
            message.what = 8;
            owner.mHandler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 7;
            message.obj = city;
            owner.mHandler.sendMessage(message);
        }
    }

    @Override
    public final void onError() {
    }

    @Override
    public final Object call() {
        Iterator iterator = cityList.iterator();
        City city;
        do {
            if (!iterator.hasNext()) {
                return null;
            }
            city = (City) iterator.next();
        } while (city.type != CityType.REALDATA || TextUtils.isEmpty(city.cityid)
                || !city.cityid.equals(this.cityId));
        return city;
    }
}
