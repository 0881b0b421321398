/*
 * Click listener that has its PoiDetailFragment load more groupon deals through loadMoreGroupon.
 */
package com.baidu.baidulife.poi;

import android.view.View;

final class PoiActionClickListener implements View.OnClickListener {
    final PoiDetailFragment outer;

    PoiActionClickListener(final PoiDetailFragment outer) {
        this.outer = outer;
    }


    @Override
    // OnClickListener
    public final void onClick(final View v) {
        outer.loadMoreGroupon();
    }
}
