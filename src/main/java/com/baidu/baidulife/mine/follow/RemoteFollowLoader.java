/*
 * Turns server pages of followed POIs into load results, using RemoteFollowRequest to build each
 * page's request.
 */
package com.baidu.baidulife.mine.follow;

import com.baidu.baidulife.poi.ConcernPOI;
import com.baidu.baidulife.view.pulltorefresh.CachedDataCommand;
import com.baidu.baidulife.view.pulltorefresh.LoadResult;
import com.baidu.tuanlib.service.request.Listener;

import java.util.ArrayList;
import java.util.List;

final class RemoteFollowLoader extends CachedDataCommand {
    final FollowDataSource owner;

    public RemoteFollowLoader(FollowDataSource owner, Listener listener) {
        super(listener, new RemoteFollowRequest(owner));
        this.owner = owner;
    }

    @Override
    protected final LoadResult buildResult(Object obj, int pageIndex) {
        FollowResponse response = (FollowResponse) obj;
        // Any nonzero errno gives null. On success, a hasmore of 1 means more pages and page 0
        // forces the list to clear. Example: page 0 with pois [a, null, b] and hasmore 1 gives [a,
        // b], more pages and a cleared list.
        if (response.errno == 0) {
            List<ConcernPOI> data = new ArrayList<ConcernPOI>();
            // remove the null data
            if (response.pois != null) for (ConcernPOI poi : response.pois) {
                if (poi != null) {
                    data.add(poi);
                }
            }
            boolean hasMore = 1 == response.hasmore;
            boolean forceClear = 0 == pageIndex;
            return buildResult(data, hasMore, forceClear);
        }
        return null;
    }

}
