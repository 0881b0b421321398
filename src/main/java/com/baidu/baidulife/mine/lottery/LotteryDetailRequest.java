/*
 * Web request parameters for a lottery prize page. The constructor requires a Bundle with a
 * non-empty item_id. It builds the default URL from the configured base URL, the prize path and
 * that id.
 */
package com.baidu.baidulife.mine.lottery;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidulife.base.WebParams;
import com.baidu.baidulife.common.AppConfig;
import com.baidu.baidulife.common.util.ImageUrlBuilder;

final class LotteryDetailRequest extends WebParams {

	protected LotteryDetailRequest(final LotteryWebPage page, final Bundle args) {
		super(args);
		this.page = page;
		if (args == null) {
			throw new IllegalArgumentException("Bundle is null");
		}

		itemId = args.getString("item_id");
		if (TextUtils.isEmpty(itemId)) {
			throw new IllegalArgumentException("item_id is null");
		}

		// For an item_id of 42, the URL ends in "/mobile/item/prize?item_id=42".
		url4 = new StringBuilder().append(
				ImageUrlBuilder.join(new String[]{AppConfig.getInstance()
						.getBaiduTUrl(), "/mobile/item/prize?"}))
				.append("item_id=").append(itemId).toString();
	}

	final LotteryWebPage page;
	private final String url4;
	/**
	 * LotteryWebViewClient reads this to open the groupon detail.
	 */
	final String itemId;

	@Override
	protected String getDefaultUrl() {
		return url4;
	}

	@Override
	protected String getTitle() {
		return page.getPageName();
	}
}
