/*
 * Builds the common name-value parameters for requests. On each call it reads identity, city and
 * location from the app components and the account manager.
 */
package com.baidu.baidulife.common.http;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.login.AccountManager;
import com.baidu.baidulife.map.LocationInfo;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个mapi请求和统计上传都带的公共参数：本机标识、渠道、版本、系统、城市和最近的定位，登录后还有会话
 */
public final class AppItems implements com.baidu.tuanlib.items.ItemProvider {
    @Override
    public List getItems() {
        App app = App.getInstance();
        // A new list is built on every call, so city, location and user id reflect the current
        // state.
        List items = new ArrayList();
        items.add(new BasicNameValuePair("cuid", App.getAppComponents().getCuid()));
        items.add(new BasicNameValuePair("channel", app.getChannel()));
        items.add(new BasicNameValuePair("v", app.getString(R.string.version_name)));
        items.add(new BasicNameValuePair("os", "android"));
        items.add(new BasicNameValuePair("cityid", App.getAppComponents().getCityId()));
        LocationInfo location = App.getAppComponents().getLocationInfo();
        // Coordinates are added only for a valid stored location, so the 0.0 defaults are never
        // sent.
        if (location.valid) {
            items.add(new BasicNameValuePair("lat", String.valueOf(location.latitude)));
            items.add(new BasicNameValuePair("lng", String.valueOf(location.longitude)));
        }
        // Added even when no user is logged in; in that case it carries whatever getUserId
        // returns.
        items.add(new BasicNameValuePair("bduss", AccountManager.getInstance().getUserId()));
        return items;
    }
}
