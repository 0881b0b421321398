/*
 * Loads groupon order pages through the owner's API service using GrouponListRequest, and turns
 * each response into a list result.
 */
package com.baidu.baidulife.mine.groupon;

import com.baidu.baidulife.order.GrouponOrder;
import com.baidu.baidulife.view.pulltorefresh.CachedDataCommand;
import com.baidu.baidulife.view.pulltorefresh.LoadResult;

import java.util.ArrayList;
import java.util.List;

final class GrouponRefreshLoader extends CachedDataCommand {

    final GrouponOrderSource source;

    public GrouponRefreshLoader(GrouponOrderSource source) {
        super(source.getOwner().getMapiService(), new GrouponListRequest(source));
        this.source = source;
    }

    @Override
    protected final LoadResult buildResult(Object response, int offset) {
        final OrderListResponse rspns = (OrderListResponse) response;
        // Anything but a response with a list and errno 0 yields null. Null entries are dropped: a
        // list [a, null, b] gives [a, b]. Offset 0 flags the result as the first page.
        if (null != rspns && null != rspns.list && rspns.errno == 0) {
            final List<GrouponOrder> append = new ArrayList(rspns.list.length);
            for (GrouponOrder order : rspns.list) {
                if (null != order) {
                    append.add(order);
                }
            }
            return buildResult(append, rspns.hasMore(),
                    offset == 0);
        }
        return null;
    }
}
