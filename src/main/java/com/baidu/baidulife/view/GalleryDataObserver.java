/*
 * Reacts to changes in the gallery's data: it refreshes the wrapping adapter and the dot
 * indicator, then jumps the selection deep into the virtual range.
 */
package com.baidu.baidulife.view;

import android.database.DataSetObserver;

/** 数据变化监听 */
final class GalleryDataObserver extends DataSetObserver {

    final AutoScrollGallery gallery;

    GalleryDataObserver(AutoScrollGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onChanged() {
        // 内容改变
        this.gallery.wrappedAdapter.notifyDataSetChanged();
        // 更新DotView
        gallery.updateDotView();
        // 滚到中间位置
        int count = gallery.adapter.getCount() * 50;
        gallery.setSelection(count);
    }

}
