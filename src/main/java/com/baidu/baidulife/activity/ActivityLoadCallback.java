/*
 * Completes a BaseFragmentActivity's deferred setup: on success it finds the content frame, fills
 * it with an inflated layout and only then calls initContent; failure does nothing.
 */
package com.baidu.baidulife.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.TaskCallback;

final class ActivityLoadCallback implements TaskCallback {

    final BaseFragmentActivity activity;

    private final Bundle savedState;

    ActivityLoadCallback(BaseFragmentActivity activity, Bundle savedState) {
        this.activity = activity;
        this.savedState = savedState;
    }

    @Override
    public final void onSuccess() {
        // 内容
        activity.contentFrame = (FrameLayout) activity.findViewById(R.id.frame_content);
        View contentView = activity.getLayoutInflater().inflate(R.layout.activity_choose_city, null);
        // The two -1 values are MATCH_PARENT for width and height, so the inflated layout fills
        // the frame.
        activity.contentFrame.addView(contentView, -1, -1);

        activity.initContent();
    }

    @Override
    public final void onFailure() {

    }
}
