/*
 * Stand-in for the account SDK's request callback (SapiCallBack), which the login screens extend in
 * this package: SapiHelper answers each request through onFinish on the main looper.
 */
package com.baidu.sapi2.ui;

public abstract class SapiCallBack {

    public abstract void onFinish(int resultCode, Object result);
}
