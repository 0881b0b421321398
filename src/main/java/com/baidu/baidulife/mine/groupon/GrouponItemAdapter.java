/*
 * Base row adapter for the groupon order pages: adds a delete module on the left of each row and
 * takes row images from the order's deal image, loaded through the owning page's image loader.
 */
package com.baidu.baidulife.mine.groupon;

import com.baidu.baidulife.order.GrouponOrder;
import com.baidu.baidulife.view.detail.DeleteItemFactory;
import com.baidu.baidulife.view.detail.ListItemBinder;
import com.baidu.baidulife.view.detail.ModuleBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class GrouponItemAdapter extends ListItemBinder {

    public GrouponItemAdapter(GrouponPageBase owner) {
        super(owner);
    }

    @Override
    protected final ImageLoader getImageLoader() {
        final GrouponPageBase frag = (GrouponPageBase) getOwner();
        // Falls back to null when getOwner yields no page.
        return null != frag ? frag.getImageLoader() : null;
    }

    @Override
    protected final String getImageUrl(Object item) {
        final GrouponOrder order = (GrouponOrder) item;
        return order.tuan_detail.groupon_image;
    }

    @Override
    protected ModuleBuilder createBuilder() {
        final ModuleBuilder builder = super.createBuilder();
        builder.addLeft(new DeleteItemFactory());
        return builder;
    }
}
