/*
 * Section holder for the delete area: refresh runs updateView, which hides the area, then attaches
 * a DeleteClickListener to the delete button inside it.
 */
package com.baidu.baidulife.order;

import android.view.View;

import com.baidu.baidulife.R;

final class DeleteAreaHolder extends SectionHolder {

    /**
     * 构造函数
     * 
     * @param presenter
     * @param view
     */
    public DeleteAreaHolder(OrderDetailPresenter presenter, View view) {
        super(presenter);
        this.view = view;
    }

    @Override
    protected final void updateView() {
        // The area is set to GONE on every refresh, whatever the order status.
        this.view.setVisibility(View.GONE);
    }

    @Override
    public final void refresh() {
        super.refresh();
        this.view.findViewById(R.id.order_detail_view_delete_btn).setOnClickListener(
                new DeleteClickListener(this));
    }

}
