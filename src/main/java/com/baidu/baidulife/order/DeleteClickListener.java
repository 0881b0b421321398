/*
 * Handles a tap on the delete button by first hiding the soft keyboard for the edit text the
 * presenter reports as focused.
 */
package com.baidu.baidulife.order;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.baidulife.App;

final class DeleteClickListener implements View.OnClickListener {
    final DeleteAreaHolder section;

    DeleteClickListener(DeleteAreaHolder section) {
        this.section = section;
    }

    @Override
    public final void onClick(View arg0) {
        // 隐藏输入控制
        View view = section.presenter.getFocusedView();
        // A null result from getFocusedView skips the keyboard call; otherwise that view's window
        // token identifies the window to hide the keyboard from.
        if (view != null) {
            ((InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if (section.presenter.listener != null) {
            OrderDetailListener listener = section.presenter.listener;
        }
    }
}
