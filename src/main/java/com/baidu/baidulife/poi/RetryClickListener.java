package com.baidu.baidulife.poi;

import android.view.View;

/**
 * "Look more" handler of the review area: every click opens the owning PoiDetailFragment's reviews.
 */
final class RetryClickListener implements View.OnClickListener {
    final PoiDetailFragment fragment;

    RetryClickListener(PoiDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        PoiDetailFragment.openComments(fragment);
    }

}
