/*
 * Connects a groupon order page to its loading and delete logic. It keeps the type and status
 * filters read by GrouponListRequest, lazily creates one GrouponRefreshLoader and one
 * GrouponDeleteHandler, and turns a selection into a delete request.
 */
package com.baidu.baidulife.mine.groupon;

import com.baidu.baidulife.mine.ListPresenter;
import com.baidu.baidulife.mine.MineListFragment;
import com.baidu.baidulife.mine.RequestCallback;
import com.baidu.baidulife.order.OrderStatus;
import com.baidu.baidulife.order.OrderType;
import com.baidu.baidulife.view.pulltorefresh.LoadStrategy;

import java.util.ArrayList;
import java.util.List;

public final class GrouponOrderSource extends ListPresenter {

    final OrderType type; // null = ALL
    final OrderStatus[] statuses; // empty = ALL
    private GrouponRefreshLoader refreshLoader;
    private GrouponDeleteHandler deleteHandler;

    public GrouponOrderSource(MineListFragment owner, OrderType type, OrderStatus... statuses) {
        super(owner);
        this.type = type;
        // Calling the constructor with no statuses gives an empty array, not null, so list
        // requests skip the status filter.
        this.statuses = statuses;
    }

    @Override
    protected final LoadStrategy createAdapter() {
        if (null == refreshLoader) {
            refreshLoader = new GrouponRefreshLoader(this);
        }
        return refreshLoader;
    }

    @Override
    protected final List buildRequests(List selection) {
        List requests = null;
        // Returns null when there is no owner or nothing is selected; otherwise the whole
        // selection goes into one batch request.
        if (null != getOwner() && null != selection && selection.size() > 0) {
            requests = new ArrayList();
            requests.add(new GrouponDeleteRequest(selection));
        }
        return requests;
    }

    @Override
    protected final RequestCallback createCallback() {
        if (null == deleteHandler) {
            deleteHandler = new GrouponDeleteHandler(this, getOwner());
        }
        return deleteHandler;
    }
}
