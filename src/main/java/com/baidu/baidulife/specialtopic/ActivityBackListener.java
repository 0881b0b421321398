package com.baidu.baidulife.specialtopic;

import android.view.View;

/**
 * Title bar back button for the special topic page; each tap is forwarded to the activity's
 * onBackKey.
 */
final class ActivityBackListener implements View.OnClickListener {
    final SpecialTopicActivity activity;

    ActivityBackListener(SpecialTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackKey();
    }
}
