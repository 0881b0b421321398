/*
 * Handles a tap on the groupon area: it hides the soft keyboard for the presenter's focused edit
 * text, then calls onGrouponClick on the presenter's listener.
 */
package com.baidu.baidulife.order;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.baidulife.App;

final class GrouponClickListener implements View.OnClickListener {
    final GrouponHolder section;

    GrouponClickListener(GrouponHolder section) {
        this.section = section;
    }

    @Override
    public final void onClick(View v) {
        // 隐藏输入控制
        View view = section.presenter.getFocusedView();
        if (view != null) {
            ((InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // The listener is set separately through setListener, so a tap before that only hides the
        // keyboard.
        if (section.presenter.listener != null) {
            section.presenter.listener.onGrouponClick();
        }
    }
}
