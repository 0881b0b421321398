/*
 * Shows the clear button while the input has text and hides it (GONE) when the text is empty. The
 * check runs after every change.
 */
package com.baidu.baidulife.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/** 文本输入监听 - 控制清空按钮 */
final class ClearButtonWatcher implements TextWatcher {

    final EditTextWrapper wrapper;

    ClearButtonWatcher(EditTextWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 根据情况显示和隐藏清空按钮
        String content = s.toString();
        // TextUtils.isEmpty covers both null and length zero, so whitespace-only text still shows
        // the button.
        if (TextUtils.isEmpty(content)) {
            this.wrapper.clearButton.setVisibility(View.GONE);
        } else {
            this.wrapper.clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

}
