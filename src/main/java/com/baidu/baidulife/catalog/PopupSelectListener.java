/*
 * Applies a sort choice from the selector: it stores the index in the presenter's model, shows the
 * label on the sort text view and hides the selector. The host CatalogView is told only when the
 * boolean flag is true, and receives the item resolved from the model.
 */
package com.baidu.baidulife.catalog;

import com.baidu.baidulife.view.popup.SelectorItem;

final class PopupSelectListener implements com.baidu.baidulife.view.selector.SelectionListener {
    final CatalogSelectorPresenter owner;

    PopupSelectListener(CatalogSelectorPresenter catalogSelectorPresenter) {
        this.owner = catalogSelectorPresenter;
    }

    @Override // com.baidu.baidulife.view.selector.SelectionListener
    public final void onSelected(int i, SelectorItem selectorItem, boolean z) {
        this.owner.model.setSortIndex(i);
        this.owner.sortText.setText(selectorItem.getLabel());
        this.owner.selectorHelper.hide();
        if (z && this.owner.listener != null) {
            CatalogView listener = this.owner.listener;
            this.owner.model.getSortIndex();
            listener.selectSort(this.owner.model.getSortItem());
        }
    }
}
