/*
 * Handles a tap on the service phone row set up by OrderInfoHolder. It hides the soft keyboard for
 * the presenter's focused edit text, if there is one, then calls onPhoneClick on the presenter's
 * listener when a listener is set.
 */
package com.baidu.baidulife.order;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.baidulife.App;

final class PhoneClickListener implements View.OnClickListener {
    final OrderInfoHolder section;

    PhoneClickListener(OrderInfoHolder section) {
        this.section = section;
    }

    /*
     * (非 Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // 隐藏输入控制
        View view = section.presenter.getFocusedView();
        // This is the same keyboard hiding as OrderDetailPresenter.hideSoftInput, written inline.
        if (view != null) {
            ((InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        if (section.presenter.listener != null) {
            section.presenter.listener.onPhoneClick();
        }
    }
}
