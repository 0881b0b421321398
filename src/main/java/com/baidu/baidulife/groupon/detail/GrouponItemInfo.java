/*
 * One instance serves many rows, because RecommendInfoProvider reassigns item before each use.
 * Every getter that reads item needs it set first. The other getters return constants.
 */
package com.baidu.baidulife.groupon.detail;

import android.text.TextUtils;

import com.baidu.baidulife.common.model.Discount;
import com.baidu.baidulife.view.detail.GrouponItem;

/**
 * Adapts one recommended groupon to the GrouponItem contract. Fields a recommendation lacks report
 * fixed values: false, null or -1.
 */
final class GrouponItemInfo implements GrouponItem {
	com.baidu.baidulife.groupon.GrouponItem item;
	final RecommendController owner;

	GrouponItemInfo(RecommendController owner) {
		this.owner = owner;
	}

	@Override
	public final boolean hasMore() {
		return false;
	}
	@Override
	public final float getRegularPriceValue() {
		return -1;
	}
	@Override
	public final boolean isReservable() {
		return false;
	}
	@Override
	public final int getGrouponNum() {
		return -1;
	}
	@Override
	public final String getBrandTag() {
		return this.item.groupon_brandtag;
	}
	@Override
	public final String getTitle() {
		return this.item.groupon_title;
	}
	@Override
	public final boolean hasDiscount() {
		return false;
	}
	@Override
	public final Discount[] getDiscounts() {
		return null;
	}
	@Override
	public final String getPrice() {
		return this.item.groupon_price;
	}

	@Override
	public final float getPriceValue() {
		// A missing price gives 0 and an unparsable one gives -1. Example: "12.5" gives 12.5,
		// "abc" gives -1 and an empty string gives 0.
		float price = 0;
		if (!TextUtils.isEmpty(this.item.groupon_price)) {
			price = -1;
			try {
				price = Float.valueOf(this.item.groupon_price);
			} catch (NumberFormatException e) {
				// 解析错误
			}
		}
		return price;
	}

	@Override
	public final String getRegularPrice() {
		return null;
	}

	@Override
	public final String getDistance() {
		return this.item.groupon_distance;
	}
}
