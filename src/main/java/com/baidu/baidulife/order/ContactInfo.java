/*
 * A response model that adds a phone string to BaseResponse.
 */
package com.baidu.baidulife.order;

import com.baidu.baidulife.common.model.BaseResponse;

public class ContactInfo extends BaseResponse {
    public String phone;
}
