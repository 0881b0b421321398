/*
 * Click handler for the guide start button. Each click asks GuideActivity to open the next screen.
 */
package com.baidu.baidulife.activity;

import android.view.View;

final class GuideStartClickListener implements View.OnClickListener {

    /**
     * 外围Activity
     */
    final GuideActivity activity;

    GuideStartClickListener(GuideActivity act) {
        activity = act;
    }

    /**
     * 按钮单击时执行操作
     */
    @Override
    public final void onClick(View v) {
        activity.openNextScreen();
    }

}
