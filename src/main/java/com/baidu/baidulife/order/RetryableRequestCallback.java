/*
 * Links a request's loading state to the fragment's dialog. showLoading opens a dialog whose
 * cancel calls retry(), and hideLoading dismisses it. Subclasses decide what retry does.
 */
package com.baidu.baidulife.order;

abstract class RetryableRequestCallback
    implements LoadingListener
{

    RetryableRequestCallback(OrderDetailFragment orderdetailfragment)
    {
        fragment = orderdetailfragment;
    }

    @Override
    public final void hideLoading()
    {
        fragment.dismissLoading();
    }

    public abstract void retry();

    @Override
    public final void showLoading()
    {
        fragment.showLoading(new CancelDialogListener(this));
    }

    final OrderDetailFragment fragment;
}
