/*
 * Keeps the dot indicator in sync with the gallery selection by reducing the virtual position to a
 * real item index.
 */
package com.baidu.baidulife.view;

import android.view.View;
import android.widget.AdapterView;

/** 滑动其余图片时执行 */
final class GallerySelectListener implements AdapterView.OnItemSelectedListener {

    final AutoScrollGallery gallery;

    GallerySelectListener(AutoScrollGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Nothing is updated when the dot view is null or GONE; an INVISIBLE dot view is still
        // updated.
        if (null != gallery.dotView && View.GONE != gallery.dotView.getVisibility()) {
            if (null != gallery.adapter) {
                // For example, position 205 with 4 items selects dot 1.
                gallery.dotView.setSelectedDot(position % gallery.adapter.getCount());
                gallery.dotView.invalidate();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {}

}
