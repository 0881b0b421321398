package com.baidu.baidulife.order;

/**
 * Drives the order-creation loading dialog through BaseRequestCallback; onResult cancels the
 * payment through the fragment's PayRequestManager.
 */
final class PayCallback extends BaseRequestCallback {
    final OrderFragment fragment;

    PayCallback(final OrderFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    public void onResult() {
        fragment.requestService.cancelPay();
    }
}
