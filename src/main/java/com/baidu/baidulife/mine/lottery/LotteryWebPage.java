/*
 * Web page that shows a lottery result. createParams builds a LotteryDetailRequest from the
 * fragment arguments, and LotteryWebViewClient intercepts item-view links so they open the groupon
 * detail.
 */
package com.baidu.baidulife.mine.lottery;

import android.os.Bundle;
import android.webkit.WebViewClient;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.WebFragment;
import com.baidu.baidulife.base.WebParams;

public final class LotteryWebPage extends WebFragment {

	private final String viewUrlPath = "/mobile/item/view?";
	private final String prizeUrlPath = "/mobile/item/prize?";
	private final String tnParam = "tn";

	@Override
	protected WebParams createParams(Bundle args) {
		// Throws if the arguments are null or lack an item_id.
		return new LotteryDetailRequest(this, args);
	}

	@Override
	protected String getPageName() {
		return App.getInstance().getString(R.string.lottery_result);
	}

	@Override
	protected WebViewClient createWebViewClient() {
		return new LotteryWebViewClient(this);
	}

}
