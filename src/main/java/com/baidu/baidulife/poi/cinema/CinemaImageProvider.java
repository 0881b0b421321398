/*
 * Binds cinema list rows through ListItemBinder. The image loader comes from the owning fragment,
 * the row image URL comes from CinemaPoi.image, and CinemaItemBinder is added as a detail module
 * to the base builder.
 */
package com.baidu.baidulife.poi.cinema;

import com.baidu.baidulife.view.detail.ListItemBinder;
import com.baidu.baidulife.view.detail.ModuleBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

final class CinemaImageProvider extends ListItemBinder {

    public CinemaImageProvider(CinemaListFragment host) {
        super(host);
    }

    @Override
    protected final ImageLoader getImageLoader() {
        CinemaListFragment listFragment = (CinemaListFragment) getOwner();
        // Null is returned when the binder has no owner fragment.
        return (listFragment == null) ? null : listFragment.getImageLoader();
    }

    @Override
    protected final String getImageUrl(Object obj) {
        // Each item handed to this binder must be a CinemaPoi, or the cast throws.
        CinemaPoi cinema = (CinemaPoi) obj;
        return cinema.image;
    }

    @Override
    protected final ModuleBuilder createBuilder() {
        ModuleBuilder retv = super.createBuilder();
        return retv.addDetail(new CinemaItemBinder());
    }
}
