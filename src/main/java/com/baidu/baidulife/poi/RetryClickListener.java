package com.baidu.baidulife.poi;

import android.view.View;

/**
 * Retry button handler that forwards every click to the owning PoiDetailFragment.
 */
final class RetryClickListener implements View.OnClickListener {
    final PoiDetailFragment fragment;

    RetryClickListener(PoiDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        PoiDetailFragment.access$5000(fragment);
    }

}
