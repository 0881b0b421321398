/*
 * Makes the gallery look endless by reporting a huge item count and mapping every position back
 * onto the real adapter with a modulo. Items with no data yield a count of 0, and a single item
 * stays at 1 so it does not repeat.
 */
package com.baidu.baidulife.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.baidulife.common.util.Logger2;

/** 内部适配器 */
final class GalleryAdapter extends BaseAdapter {

    final AutoScrollGallery gallery;

    GalleryAdapter(AutoScrollGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (gallery.adapter != null && gallery.adapter.getCount() > 0) {
            // For example, 3 real items report Integer.MAX_VALUE, while 1 real item reports 1.
            count = (1 == gallery.adapter.getCount() ? 1 : Integer.MAX_VALUE);
        }
        Logger2.debug(AutoScrollGallery.logTag, "Gallery count=" + count);
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Always returns null; only the views and position-based ids are served.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Wraps the virtual position onto a real one: with 3 items, position 7 becomes 1.
        position %= gallery.adapter.getCount();
        View view = gallery.adapter.getView(position, convertView, parent);
        return view;
    }

}
