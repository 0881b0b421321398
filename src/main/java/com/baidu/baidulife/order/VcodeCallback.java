/*
 * Routes the send-code outcome to BindPhoneFragment: a result is cast to BaseResponse for
 * onSendCodeResult, and an error passes an empty message so the generic send-failure text shows.
 */
package com.baidu.baidulife.order;

import com.baidu.baidulife.common.model.BaseResponse;

final class VcodeCallback implements ResultCallback {
    final BindPhoneFragment fragment;

    VcodeCallback(BindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        BaseResponse mResult = (BaseResponse) result;
        fragment.onSendCodeResult(mResult);
    }

    @Override
    public void onError(int errno, String errMsg) {
        fragment.showError("");
    }
}
