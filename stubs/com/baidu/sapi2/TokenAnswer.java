/*
 * Part of the account SDK stand-in: hands the session of the phone's account to an ITokenCallback
 * on the main looper.
 */
package com.baidu.sapi2;

final class TokenAnswer implements Runnable {

    private final ITokenCallback callback;
    private final String token;

    TokenAnswer(ITokenCallback callback, String token) {
        this.callback = callback;
        this.token = token;
    }

    @Override
    public void run() {
        callback.onResult(token);
    }
}
