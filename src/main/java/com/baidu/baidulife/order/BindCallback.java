/*
 * Forwards the bind request's outcome to BindPhoneFragment. A result is cast to ContactInfo, and
 * an error passes an empty message so the fragment shows its generic bind-failure toast.
 */
package com.baidu.baidulife.order;

final class BindCallback implements ResultCallback {
    final BindPhoneFragment fragment;

    BindCallback(BindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        ContactInfo mResult = (ContactInfo) result;
        fragment.onBindResult(mResult);
    }

    @Override
    public void onError(int errno, String errMsg) {
        fragment.onBindError("");
    }
}
