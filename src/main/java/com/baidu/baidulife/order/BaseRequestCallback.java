package com.baidu.baidulife.order;

/**
 * 基本请求回调管理
 * 
 */
abstract class BaseRequestCallback implements LoadingListener {

    final OrderFragment fragment;

    /**
     * 构造
     * 
     * @param fragment 订单Fragment
     */
    BaseRequestCallback(final OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showLoading() {
        // Cancelling this loading goes through PayCancelListener, which is handed this
        // callback.
        fragment.showLoading(new PayCancelListener(this));
    }

    @Override
    public void hideLoading() {
        fragment.dismissLoading();
    }

    /**
     * 加载请求返回操作
     */
    public abstract void onResult();
}
