/*
 * Runs after GrouponPagingLoader stores new facet extras. It asks the selector helper to re-select
 * the category and district views, and does nothing when there is no presenter.
 */
package com.baidu.baidulife.home.classified;

final class UpdateSelectorsTask implements Runnable {
    final ClassifiedGrouponFragment owner;

    UpdateSelectorsTask(ClassifiedGrouponFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        if (null != owner.filterHelper) {
            owner.filterHelper.getSelectorHelper().onViewSelected(owner.categoryView);
            owner.filterHelper.getSelectorHelper().onViewSelected(owner.districtView);
        }
    }
}
