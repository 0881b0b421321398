/*
 * Response body holding per-category counts for the user's own page; every field starts at zero.
 */
package com.baidu.baidulife.mine;

import com.baidu.baidulife.common.model.BaseResponse;

/**
 * 我的团购数量统计
 * 
 */
class MineCount extends BaseResponse {
	public int tuan = 0;
	public int app_visible = 0;
	public int tuan_buy = 0;
	public int tuan_buyed = 0;
	public int poi = 0;
	public int promo = 0;
	public int lottery = 0;
	public int voucher = 0;
}
