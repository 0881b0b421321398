/*
 * Back button handler for the feedback title bar; it closes the screen by finishing
 * FeedbackActivity.
 */
package com.baidu.baidulife.more;

import android.view.View;

final class BackClickListener implements View.OnClickListener{
    
    final FeedbackActivity feedbackActivity;

    BackClickListener(FeedbackActivity activity){
        feedbackActivity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        feedbackActivity.finish();
    }

}
