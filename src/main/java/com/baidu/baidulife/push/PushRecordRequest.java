package com.baidu.baidulife.push;

import com.baidu.baidulife.common.model.BaseResponse;

/** 上报推送回执返回类 */
public class PushRecordRequest extends BaseResponse {
}
