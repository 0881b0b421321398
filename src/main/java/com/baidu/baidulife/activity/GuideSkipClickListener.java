/*
 * Click handler for the guide screens. Each click asks GuideActivity to open the next screen.
 */
package com.baidu.baidulife.activity;

import android.view.View;

final class GuideSkipClickListener implements View.OnClickListener {

    /**
     * 外部Activity
     */
    final GuideActivity activity;

    GuideSkipClickListener(GuideActivity act) {
        activity = act;
    }

    /**
     * 按钮单击时操作
     */
    @Override
    public final void onClick(View v) {
        activity.openNextScreen();
    }

}
