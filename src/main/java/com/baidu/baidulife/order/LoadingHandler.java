/*
 * Base for a request's LoadingListener: showing opens the fragment's dialog with a cancel listener
 * tied back here, and subclasses choose the request to cancel.
 */
package com.baidu.baidulife.order;

abstract class LoadingHandler implements LoadingListener {
    final BindPhoneFragment fragment;

    LoadingHandler(BindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showLoading() {
        fragment.showLoading(new LoadingCancelListener(this));
    }

    @Override
    public void hideLoading() {
        fragment.dismissLoading();
    }

    /**
     * 取消loading
     */
    public abstract void onCancelled();
}
