/*
 * Callback set through PayFragment.setListener and called when a payment flow reaches success.
 */
package com.baidu.baidulife.pay;

public interface PayCompletionListener {

    void onPayFinished();

}
