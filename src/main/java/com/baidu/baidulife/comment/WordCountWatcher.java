/*
 * After every edit, updates CommentFragment's counter with the characters left out of 200: 150
 * characters show 50, and text over the limit shows a negative count, such as -10 for 210.
 */
package com.baidu.baidulife.comment;

import android.text.Editable;
import android.text.TextWatcher;

final class WordCountWatcher implements TextWatcher {
    final CommentFragment fragment;

    WordCountWatcher(CommentFragment commentFragment) {
        fragment = commentFragment;
    }

    public void afterTextChanged(Editable s) {
        // 输入字数检查
        int count = 200 - s.toString().length();
        fragment.wordsLimitText.setText(String.valueOf(count));
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }
}
