/*
 * Receives the outcome of a payment as a result string, with one method for each outcome.
 */
package com.baidu.baidulife.pay;

public interface PayResultListener {

    void onSuccess(String result);

    void onFailure(String result);

}
