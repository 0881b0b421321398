/*
 * Response model that carries a single order URL string.
 */
package com.baidu.baidulife.mine.order;

import com.baidu.baidulife.common.model.BaseResponse;

public class OrderItem extends BaseResponse {
    public String orderurl;
}
