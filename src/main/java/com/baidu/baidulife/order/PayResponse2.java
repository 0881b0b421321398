/*
 * Response carrying a payment URL in payurl alongside the common error fields.
 */
package com.baidu.baidulife.order;

import com.baidu.baidulife.common.model.BaseResponse;

public class PayResponse2 extends BaseResponse {
    public String payurl;
}
