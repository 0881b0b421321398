package com.baidu.baidulife.more;

import android.view.View;

/**
 * Click handler bound to one AppInfo. It forwards the stored item to
 * OtherAppFragment.openApp with the adapter's fragment.
 */
final class OtherAppClickListener implements View.OnClickListener {
    final OtherAppAdapter adapter;
    private final AppInfo app;

    OtherAppClickListener(final OtherAppAdapter adapter, final AppInfo app) {
        super();
        this.adapter = adapter;
        this.app = app;
    }



    /** OnClickListener */
    @Override
    public final void onClick(final View v) {
        OtherAppFragment.openApp(adapter.outer, app);
    }
}
