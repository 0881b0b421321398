/*
 * Bridges a SelectionGroup's selection callbacks to a PopupAttacher. Deselecting the current tab
 * dismisses the popup. Showing a tab and switching tabs both rebuild the popup content for the
 * tapped view and show it.
 */
package com.baidu.baidulife.catalog;

import android.view.View;

final class AttacherClickListener implements SelectionListener {
    final PopupAttacher attacher;

    AttacherClickListener(PopupAttacher popupAttacher) {
        this.attacher = popupAttacher;
    }

    @Override // com.baidu.baidulife.catalog.SelectionListener
    public final void onHide() {
        this.attacher.dismiss();
    }

    @Override // com.baidu.baidulife.catalog.SelectionListener
    public final void onShow(View view) {
        this.attacher.showPopup(view);
    }

    /**
     * Switching from one selected tab to another reuses showPopup, which swaps the content in
     * place even while the popup is already open.
     */
    @Override // com.baidu.baidulife.catalog.SelectionListener
    public final void onSelect(View view) {
        this.attacher.showPopup(view);
    }
}
