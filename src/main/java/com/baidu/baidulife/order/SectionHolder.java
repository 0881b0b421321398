/*
 * Base for order detail sections: refresh runs updateView, which subclasses override for
 * visibility, and subclasses call super.refresh before filling their views.
 */
package com.baidu.baidulife.order;

import android.view.View;

class SectionHolder {
    protected View view;
    final OrderDetailPresenter presenter;

    SectionHolder(OrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public void refresh() {
        updateView();
    }

    protected void updateView() {
    }
}
