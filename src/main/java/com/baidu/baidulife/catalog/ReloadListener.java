package com.baidu.baidulife.catalog;

/**
 * Both outcomes report under message code 14; what 1 with a null payload marks the failure case.
 */
final class ReloadListener implements SortCallback {
    final CatalogSelectorPresenter owner;

    ReloadListener(CatalogSelectorPresenter catalogSelectorPresenter) {
        this.owner = catalogSelectorPresenter;
    }

    @Override // com.baidu.baidulife.catalog.SortCallback
    public final void onSuccess(CatalogGroup catalogGroup) {
        this.owner.handler.dispatchMessage(this.owner.handler.obtainMessage(0, 14, 0, catalogGroup));
    }

    @Override // com.baidu.baidulife.catalog.SortCallback
    public final void onError() {
        this.owner.handler.dispatchMessage(this.owner.handler.obtainMessage(1, 14, 0, null));
    }
}
