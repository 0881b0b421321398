/*
 * Binds Groupon objects to list rows. Each row's image is loaded from groupon_image through the
 * owning fragment's image loader. The base module builder is extended with a detail provider, a
 * reservation icon, a top badge and a start-time extra icon.
 */
package com.baidu.baidulife.home.classified;

import com.baidu.baidulife.common.model.Groupon;
import com.baidu.baidulife.view.detail.ListItemBinder;
import com.baidu.baidulife.view.detail.ModuleBuilder;
import com.baidu.baidulife.view.detail.NewBadgeModule;
import com.baidu.baidulife.view.detail.ReservationModule;
import com.baidu.baidulife.view.detail.StartTimeItemFactory;
import com.nostra13.universalimageloader.core.ImageLoader;

final class GrouponListAdapter extends ListItemBinder {
    public GrouponListAdapter(ClassifiedGrouponFragment fragment) {
        super(fragment);
    }

    @Override
    protected ImageLoader getImageLoader() {
        ClassifiedGrouponFragment holder = (ClassifiedGrouponFragment) getOwner();
        // Returns null when getOwner returns null.
        return null != holder ? holder.getImageLoader() : null;
    }

    @Override
    protected String getImageUrl(Object object) {
        Groupon groupon = (Groupon) object;
        return groupon.groupon_image;
    }

    @Override
    protected ModuleBuilder createBuilder() {
        // The modules are added on top of whatever the base builder already holds.
        ModuleBuilder builder = super.createBuilder();
        builder.addDetail(new GrouponItemSpecProvider(this));
        builder.addIcon(new ReservationModule());
        builder.addTop(new NewBadgeModule());
        builder.addExtraIcon(new StartTimeItemFactory());
        return builder;
    }
}
