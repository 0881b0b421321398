package com.baidu.baidulife.catalog;

/**
 * Both outcomes report under message code 14; a null payload marks the failure case.
 */
final class ReloadListener implements SortCallback {
    final CatalogSelectorPresenter owner;

    ReloadListener(CatalogSelectorPresenter catalogSelectorPresenter) {
        this.owner = catalogSelectorPresenter;
    }

    @Override // com.baidu.baidulife.catalog.SortCallback
    public final void onSuccess(CatalogGroup catalogGroup) {
        CatalogSelectorPresenter.handleMessage(this.owner, 14, catalogGroup);
    }

    @Override // com.baidu.baidulife.catalog.SortCallback
    public final void onError() {
        CatalogSelectorPresenter.sendMessage(this.owner, 14, null);
    }
}
