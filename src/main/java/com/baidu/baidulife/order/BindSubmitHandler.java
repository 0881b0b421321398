/*
 * Loading handler for the bind request; cancelling its dialog cancels the pending verify call
 * through the fragment's VerifyCodeManager.
 */
package com.baidu.baidulife.order;

/**
 * 提交绑定手机时
 */
final class BindSubmitHandler extends LoadingHandler {

    BindSubmitHandler(BindPhoneFragment fragment) {
        super(fragment);
    }

    @Override
    public void onCancelled() {
        fragment.phoneManager.cancelVerifyCode();
    }

}
