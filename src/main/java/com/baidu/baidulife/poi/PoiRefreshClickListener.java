package com.baidu.baidulife.poi;

import android.view.View;

/**
 * Follow button handler that forwards to PoiDetailFragment.onFollowClicked for its fragment.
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
        PoiDetailFragment.onFollowClicked(fragment);
    }
}
