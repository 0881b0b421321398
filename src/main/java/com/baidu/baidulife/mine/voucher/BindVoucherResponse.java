/*
 * Server reply to a voucher bind; bindresult becomes the handler's message code.
 */
package com.baidu.baidulife.mine.voucher;

import com.baidu.baidulife.common.model.BaseResponse;

/**
 * 代金券添加结果
 * 
 */
public class BindVoucherResponse extends BaseResponse {
	public int bindresult;
}
