/*
 * Part of the account SDK stand-in: hands one answer to a SapiCallBack on the main looper.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.ui.SapiCallBack;

final class CallBackAnswer implements Runnable {

    private final SapiCallBack callBack;
    private final int code;
    private final Object result;

    CallBackAnswer(SapiCallBack callBack, int code, Object result) {
        this.callBack = callBack;
        this.code = code;
        this.result = result;
    }

    @Override
    public void run() {
        callBack.onFinish(code, result);
    }
}
