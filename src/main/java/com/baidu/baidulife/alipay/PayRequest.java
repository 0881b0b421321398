/*
 * Gson target for the decoded openNative JSON, mapping appurl and payurl.
 */
package com.baidu.baidulife.alipay;

import com.google.gson.annotations.SerializedName;

class PayRequest {
	@SerializedName("appurl")
	String appUrl;
	@SerializedName("payurl")
	String payUrl;
}
