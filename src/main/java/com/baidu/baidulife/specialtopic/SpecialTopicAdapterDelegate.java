/*
 * Renders the special topic rows through the shared list-item binder. It supplies the fragment's
 * image loader, each item's picture URL and the modules a row is built from.
 */
package com.baidu.baidulife.specialtopic;

import com.baidu.baidulife.view.detail.ListItemBinder;
import com.baidu.baidulife.view.detail.ModuleBuilder;
import com.baidu.baidulife.view.detail.NewBadgeModule;
import com.baidu.baidulife.view.detail.ReservationModule;
import com.baidu.baidulife.view.detail.StartTimeItemFactory;
import com.nostra13.universalimageloader.core.ImageLoader;

final class SpecialTopicAdapterDelegate extends ListItemBinder {
    public SpecialTopicAdapterDelegate(SpecialTopicDetailFragment fragment) {
        super(fragment);
    }

    @Override
    protected ImageLoader getImageLoader() {
        SpecialTopicDetailFragment fragment = (SpecialTopicDetailFragment) getOwner();
        // Returns null whenever getOwner yields null, so callers must cope with having no loader.
        return fragment == null ? null : fragment.getImageLoader();
    }

    @Override
    protected String getImageUrl(Object data) {
        GrouponChoice choice = (GrouponChoice) data;
        return choice.choice_pic;
    }

    @Override
    protected ModuleBuilder createBuilder() {
        // The base builder's modules are kept, and four are added: the groupon detail view, a
        // reservation icon, a start-time extra icon and a new badge on top.
        ModuleBuilder result = super.createBuilder();
        result.addDetail(new GrouponItemViewFactory());
        ReservationModule reservation = new ReservationModule();
        result.addIcon(reservation);
        StartTimeItemFactory startTime = new StartTimeItemFactory();
        result.addExtraIcon(startTime);
        NewBadgeModule newBadge = new NewBadgeModule();
        result.addTop(newBadge);
        return result;
    }
}
