/*
 * Holds the HTTP settings that HttpTask reads each time it builds a client and that TimeOutChecker
 * reads to arm its timer. Each setter first normalises its input, then compares the result with
 * the old value. Only a real change is forwarded to ConfigChangeNotifier, which calls the
 * registered listeners synchronously. The fields are not synchronized, so a task that is already
 * connecting keeps the values it has already read.
 */
package com.baidu.common.net;

import org.apache.http.HttpVersion;

public class ConfigManager {

    /**
     * The setter maps any non-positive value to 0.
     */
    private int mConcurrentCount = 0; // send concurrent
    /**
     * 30 * 1000 ms is 30 seconds, and a negative input to the setter restores this value.
     */
    private int mConnectionTimeout = 30 * 1000; // connect timeout
    private int mSocketTimeout = 30 * 1000; // socket timeout
    private HttpVersion mHttpVersion = HttpVersion.HTTP_1_1; // http version
    private String mCharset = "UTF-8";
    /**
     * Controls the HTTP Expect: 100-continue handshake that doConnect applies, despite the
     * "Exception" accessor names.
     */
    private boolean mIsUseExpectContinue = false; // whether use
    private ConfigChangeNotifier mConfigNotifier; // config notifier


    public ConfigManager() {
        mConfigNotifier = new ConfigChangeNotifier(this);
    }

    public boolean addConfigListener(IConfigListener listener) {
        return mConfigNotifier.addConfigListener(listener);
    }

    public boolean removeConfigListener(IConfigListener listener) {
        return mConfigNotifier.removeConfigListener(listener);
    }

    public String getCharset() {
        return mCharset;
    }

    public int getConcurrentCount() {
        return mConcurrentCount;
    }

    public int getConnectionTimeout() {
        return mConnectionTimeout;
    }

    public HttpVersion getHttpVersion() {
        return mHttpVersion;
    }

    public int getSocketTimeout() {
        return mSocketTimeout;
    }

    public boolean isUseExceptionContinue() {
        return mIsUseExpectContinue;
    }

    /**
     * Null keeps the current charset. A change from "UTF-8" to "GBK" notifies listeners, but
     * setting "UTF-8" again does not.
     */
    public void setCharset(String mCharset) {
        String tmpCharset = this.mCharset;
        if (mCharset != null) {
            this.mCharset = mCharset;
        }
        if (!this.mCharset.equals(tmpCharset)) {
            mConfigNotifier.onChangeCharset(this.mCharset);
        }
    }

    /**
     *
     * @param concurrent send concurrent
     */
    public void setConcurrentCount(int concurrent) {
        // For example, -3 becomes 0, and listeners hear of it only if the previous count was not
        // already 0.
        int tmpConcurrent = mConcurrentCount;
        if (concurrent <= 0) {
            mConcurrentCount = 0;
        } else {
            mConcurrentCount = concurrent;
        }
        if (mConcurrentCount != tmpConcurrent) {
            mConfigNotifier.onChangeConcurrentCount(mConcurrentCount);
        }
    }

    /**
     *
     * @param timeout unit in millisecond
     */
    public void setConnectionTimeout(int timeout) {

        // A negative value restores 30000, while 0 is kept, and HttpClient treats a timeout of 0
        // as no timeout.
        int tmpConnectionTimeout = mConnectionTimeout;
        if (timeout < 0) {
            mConnectionTimeout = 30 * 1000;
        } else {
            mConnectionTimeout = timeout;
        }
        if (mConnectionTimeout != tmpConnectionTimeout) {
            mConfigNotifier.onChangeConnectTimeout(mConnectionTimeout);
        }
    }

    /**
     * Null is ignored, so the version can never become null.
     */
    public void setHttpVersion(HttpVersion v) {
        HttpVersion tmpHttpVersion = mHttpVersion;
        if (v != null) {
            mHttpVersion = v;
        }
        if (!mHttpVersion.equals(tmpHttpVersion)) {
            mConfigNotifier.onChangeVersion(mHttpVersion);
        }
    }

    /**
     *
     * @param timeout unit in millisecond
     */
    public void setSocketTimeout(int timeout) {
        // The same rule as the connection timeout applies: negative values go back to 30000 ms,
        // and 0 is kept.
        int tmpSocketTimeout = mSocketTimeout;
        if (timeout < 0) {
            mSocketTimeout = 30 * 1000;
        } else {
            mSocketTimeout = timeout;
        }
        if (mSocketTimeout != tmpSocketTimeout) {
            mConfigNotifier.onChangeSocketTimeout(mSocketTimeout);
        }
    }

    public void setUseExceptionContinue(boolean isUse) {

        // The XOR is true only when the new flag differs from the old one, for example false to
        // true.
        boolean bChanged = mIsUseExpectContinue ^ isUse;

        mIsUseExpectContinue = isUse;

        if (bChanged) {
            mConfigNotifier.onChangeUseExpectContinue(mIsUseExpectContinue);
        }
    }


}
