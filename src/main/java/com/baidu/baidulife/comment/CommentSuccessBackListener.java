/*
 * Title bar back button of the success screen; it closes the comment flow through popCommentFlow
 * instead of returning to the form.
 */
package com.baidu.baidulife.comment;

import android.view.View;

final class CommentSuccessBackListener implements View.OnClickListener {
   final CommentSuccessFragment fragment;

   CommentSuccessBackListener(CommentSuccessFragment commentSuccessFragment) {
      fragment = commentSuccessFragment;
   }

   public void onClick(View v) {
      fragment.popCommentFlow();
   }
}
