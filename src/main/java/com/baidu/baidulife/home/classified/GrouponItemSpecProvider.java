/*
 * Detail module for list rows: getItem casts each row object to Groupon and returns whatever the
 * one shared GrouponItemWrapper's setGroupon gives back for it.
 */
package com.baidu.baidulife.home.classified;

import com.baidu.baidulife.common.model.Groupon;
import com.baidu.baidulife.view.detail.GrouponItem;
import com.baidu.baidulife.view.detail.GrouponItemFactory;
import com.baidu.baidulife.view.detail.GrouponItemWrapper;

final class GrouponItemSpecProvider extends GrouponItemFactory {
    final GrouponListAdapter adapter;
    private final GrouponItemWrapper infoFactory = new GrouponItemWrapper();

    GrouponItemSpecProvider(GrouponListAdapter adapter) {
        super(false);
        this.adapter = adapter;
    }

    @Override
    protected GrouponItem getItem(Object object) {
        Groupon groupon = (Groupon) object;
        return infoFactory.setGroupon(groupon);
    }
}
