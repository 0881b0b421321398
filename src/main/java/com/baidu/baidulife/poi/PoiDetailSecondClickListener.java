package com.baidu.baidulife.poi;

import android.view.View;

final class PoiDetailSecondClickListener implements View.OnClickListener {
    final PoiDetailFragment outer;

    PoiDetailSecondClickListener(final PoiDetailFragment outer) {
        this.outer = outer;
    }


    @Override
    // OnClickListener
    public final void onClick(final View v) {
        final PoiDetailFragment fragment = outer;
        // Needs poiData and its data to be loaded. The poidetail read at click time is passed to
        // callSeller.
        final PoiInfo info = fragment.poiData.detail.poidetail;
        PoiDetailFragment.callSeller(fragment, info);
    }
}
