/*
 * Closes the map activity it was built with when the title bar's back button is clicked.
 */
package com.baidu.baidulife.map;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final BaiduLifeMapActivity activity;

    BackClickListener(BaiduLifeMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
