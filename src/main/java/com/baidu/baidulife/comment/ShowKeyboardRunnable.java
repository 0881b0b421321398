/*
 * Focuses CommentFragment's text box and opens the soft keyboard for it; CommentFragment posts
 * this to a Handler from createView.
 */
package com.baidu.baidulife.comment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.baidu.baidulife.App;

final class ShowKeyboardRunnable implements Runnable {

    final CommentFragment fragment;

    ShowKeyboardRunnable(CommentFragment commentFragment) {
        fragment = commentFragment;
    }

    public void run() {
        fragment.contentInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) App.getInstance()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, which CommentFragment
        // does in onPause.
        imm.showSoftInput(
                fragment.contentInput, InputMethodManager.SHOW_FORCED);
    }
}
