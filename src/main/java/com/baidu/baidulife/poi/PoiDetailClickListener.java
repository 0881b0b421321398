/*
 * Click listener that opens the map for the fragment's POI. It reads poiData.detail.poidetail at
 * click time, so that data must already be loaded.
 */
package com.baidu.baidulife.poi;

import android.view.View;

final class PoiDetailClickListener implements View.OnClickListener {
    final PoiDetailFragment outer;

    PoiDetailClickListener(final PoiDetailFragment outer) {
        this.outer = outer;
    }


    @Override
    // OnClickListener
    public final void onClick(final View v) {
        final PoiDetailFragment fragment = outer;
        final PoiInfo info = fragment.poiData.detail.poidetail;
        PoiDetailFragment.openMap(fragment, info);
    }
}
