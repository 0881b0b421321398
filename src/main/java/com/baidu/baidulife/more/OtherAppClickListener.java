package com.baidu.baidulife.more;

import android.view.View;

/**
 * Click handler bound to one OtherAppInfo. It forwards the stored item to
 * OtherAppListFragment.access$2400 with the adapter's fragment.
 */
final class OtherAppClickListener implements View.OnClickListener {
    final OtherAppAdapter adapter;
    private final OtherAppInfo app;

    OtherAppClickListener(final OtherAppAdapter adapter, final OtherAppInfo app) {
        super();
        this.adapter = adapter;
        this.app = app;
    }



    /** OnClickListener */
    @Override
    public final void onClick(final View v) {
        OtherAppListFragment.access$2400(adapter.outer, app);
    }
}
