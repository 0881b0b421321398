package com.baidu.baidulife.poi;

import android.view.View;

/**
 * Click handler that forwards to PoiDetailFragment.access$4900 for its fragment.
 */
final class PoiRefreshClickListener implements View.OnClickListener {
    final PoiDetailFragment outer;

    PoiRefreshClickListener(final PoiDetailFragment outer) {
        this.outer = outer;
    }


    @Override
    // OnClickListener
    public final void onClick(final View v) {
        final PoiDetailFragment fragment = outer;
        PoiDetailFragment.access$4900(fragment);
    }
}
