/*
 * Title bar back button handler that calls CommentFragment.goBack to leave the comment form.
 */
package com.baidu.baidulife.comment;

import android.view.View;

final class BackClickListener implements View.OnClickListener {   final CommentFragment fragment;   BackClickListener(CommentFragment commentFragment) {     fragment = commentFragment;   }    public void onClick(View v) {     fragment.goBack();   } }
