/*
 * Loading handler for sending a code; cancelling its dialog calls cancelSendCode on the fragment's
 * VerifyCodeManager.
 */
package com.baidu.baidulife.order;

/**
 * 发送验证码时取消
 */
final class SendVcodeHandler extends LoadingHandler {

    SendVcodeHandler(BindPhoneFragment fragment) {
        super(fragment);
    }

    @Override
    public void onCancelled() {
        fragment.phoneManager.cancelSendCode();
    }
}
