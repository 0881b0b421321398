/*
 * Turns Enter or Search key presses in the input box into a search. On any action other than key
 * up, those keys are consumed only when the box has text. On key up with text, it hides the
 * keyboard, calls searchInputKeyword and consumes the event. With empty text, it shows a prompt
 * toast and lets the event pass on.
 */
package com.baidu.baidulife.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.UiUtils;

/**
 * 搜索回车事件监听器.
 */
final class SearchKeyListener implements View.OnKeyListener {

    /** 拥有者. */
    final SearchInputFragment owner;

    /**
     * 构造.
     * @param owner 拥有者
     */
    SearchKeyListener(SearchInputFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        final String key = owner.inputView.getText();
        // Consuming the down event whenever the up event will start a search keeps both halves of
        // the key press from reaching other handlers.
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) &&
                    !TextUtils.isEmpty(key);
        }
        if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) &&
                !TextUtils.isEmpty(key)) {
            // 收起软键盘
            final InputMethodManager imm = (InputMethodManager) App.getInstance()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    owner.getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

            owner.searchInputKeyword();

            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_ENTER ||
                keyCode == KeyEvent.KEYCODE_SEARCH) && TextUtils.isEmpty(key)) {
            // The toast is shown only on key up, so one press gives one prompt, and false is still
            // returned.
            UiUtils.showToastResId(R.string.please_input_keyword);
        }

        return false;
    }
}
