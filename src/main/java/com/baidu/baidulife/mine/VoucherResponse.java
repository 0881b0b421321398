/*
 * Response type that carries voucher details in data, alongside the base response fields.
 */
package com.baidu.baidulife.mine;

import com.baidu.baidulife.common.model.BaseResponse;

class VoucherResponse extends BaseResponse {
	public  VoucherInfo data;
}
