/*
 * Response body of a scan lookup: errno 0 marks a valid result, type selects the follow-up action,
 * and islogin reports login status.
 */
package com.baidu.hao123.global.barcode;

import com.baidu.baidulife.coupon.PromoDetail;
import com.baidu.baidulife.poi.PoiInfo;

/**************************************************************************************
 * 
 *  扫描结果对象
 **************************************************************************************/

class BarCodeBean {
	public int errno;
	public int type;
	public int isattention;
	public PoiInfo poidetail;
	public PromoDetail promo;
    public int islogin; //0-未登录；1-已登录
}
