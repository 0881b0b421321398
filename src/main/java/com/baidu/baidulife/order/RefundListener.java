/*
 * Told each time the refund page follows a link under the base URL.
 */
package com.baidu.baidulife.order;

public interface RefundListener {
    public void onRefundFinished();
}
