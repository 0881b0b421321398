/*
 * Builds the GET request for one page of the server-side follow list, sending paging bounds and
 * the current location.
 */
package com.baidu.baidulife.mine.follow;

import com.baidu.baidulife.App;
import com.baidu.baidulife.common.net.UrlBuilder;
import com.baidu.baidulife.map.LocationInfo;
import com.baidu.baidulife.view.pulltorefresh.PageLoader;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

import java.util.HashMap;
import java.util.Map;

final class RemoteFollowRequest extends PageLoader {
    final FollowDataSource owner;

    RemoteFollowRequest(FollowDataSource owner) {
        this.owner = owner;
    }

    @Override
    public final RequestSpec loadPage(int startIndex, int pageSize) {
        // build request parameters
        Map<String, Object> paras = new HashMap<String, Object>();
        // Example: loadPage(20, 10) sends startindex 20 and maxresults 10.
        paras.put("startindex", startIndex);
        paras.put("maxresults", pageSize);
        // The location is read from the app's location info on every call, so each page uses the
        // position at request time.
        LocationInfo locationProxy = App.getAppComponents().getLocationInfo();
        paras.put("lat", locationProxy.latitude);
        paras.put("lng", locationProxy.longitude);

        String url = UrlBuilder.build("/promov1/attention/getpoi", paras);

        // The reply parses into FollowResponse.
        return RequestBuilder.buildGet(url, Priority.DISABLED, FollowResponse.class);
    }


}
