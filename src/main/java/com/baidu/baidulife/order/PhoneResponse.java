/*
 * Response whose phone field holds a number alongside the common errno and errmsg.
 */
package com.baidu.baidulife.order;

import com.baidu.baidulife.common.model.BaseResponse;

/**
 * phone的Response的POJO
 */
public class PhoneResponse extends BaseResponse {
    public String phone;
}
