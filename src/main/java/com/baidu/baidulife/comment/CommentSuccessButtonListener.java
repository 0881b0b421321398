/*
 * Click handler for the success screen's return button; like the back button, it pops the comment
 * flow off the back stack.
 */
package com.baidu.baidulife.comment;

import android.view.View;

final class CommentSuccessButtonListener implements View.OnClickListener {

   final CommentSuccessFragment fragment;

   CommentSuccessButtonListener(CommentSuccessFragment commentSuccessFragment) {
      fragment = commentSuccessFragment;
   }

   public void onClick(View v) {
      fragment.popCommentFlow();
   }
}
