/*
 * Turns a list item into the GrouponItem the row's detail module uses, by handing the Groupon to
 * one wrapper created with the factory.
 */
package com.baidu.baidulife.search;

import com.baidu.baidulife.common.model.Groupon;
import com.baidu.baidulife.view.detail.GrouponItem;
import com.baidu.baidulife.view.detail.GrouponItemFactory;
import com.baidu.baidulife.view.detail.GrouponItemWrapper;

final class GrouponItemHolderFactory extends GrouponItemFactory {
    final GrouponImageViewFactory adapter;
    private final GrouponItemWrapper itemFactory;

    GrouponItemHolderFactory(final GrouponImageViewFactory imageViewFactory) {
        super(false);
        itemFactory = new GrouponItemWrapper();
        this.adapter = imageViewFactory;
    }

    @Override
    protected final GrouponItem getItem(final Object item) {
        final Groupon groupon = (Groupon) item;
        // The same wrapper object is reused for each item, and whatever setGroupon returns is
        // passed straight back.
        return itemFactory.setGroupon(groupon);
    }
}
