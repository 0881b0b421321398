/*
 * Stand-in for the billing app's callback interface (com.alipay.android.app.IRemoteServiceCallback).
 * The stand-in billing service shows no screen of its own, so it never calls back.
 */
package com.alipay.android.app;

public interface IRemoteServiceCallback {
}
