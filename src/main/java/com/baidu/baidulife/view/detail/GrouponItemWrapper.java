/*
 * Adapts a Groupon model to GrouponItem by forwarding each getter to the model's fields or
 * methods. setGroupon must be called first, because every getter dereferences the wrapped groupon.
 * It returns this for chaining and can be called again to reuse one wrapper for another groupon.
 */
package com.baidu.baidulife.view.detail;

import com.baidu.baidulife.common.model.Discount;
import com.baidu.baidulife.common.model.Groupon;

public class GrouponItemWrapper implements GrouponItem {
	private Groupon groupon;

	public final GrouponItemWrapper setGroupon(Groupon groupon) {
		// Null is rejected, so once set the wrapped value is never null.
		if (groupon == null) {
			throw new NullPointerException("groupon is null");
		}
		this.groupon = groupon;
		return this;
	}


	@Override
	public final boolean hasMore() {
		return groupon.hasMore();
	}

	@Override
	public final boolean isReservable() {
		return groupon.isReservable();
	}

	/**
	 * Unlike the other getters, this one is not final, so subclasses may override it.
	 */
	@Override
	public String getBrandTag() {
		return groupon.groupon_brandtag;
	}

	@Override
	public final String getTitle() {
		return groupon.groupon_title;
	}

	@Override
	public final boolean hasDiscount() {
		return groupon.hasDiscount();
	}

	@Override
	public final Discount[] getDiscounts() {
		return groupon.discount;
	}

	@Override
	public final String getPrice() {
		return groupon.groupon_price;
	}

	@Override
	public final float getPriceValue() {
		return groupon.getPriceValue();
	}

	@Override
	public final String getRegularPrice() {
		return groupon.regular_price;
	}

	@Override
	public final float getRegularPriceValue() {
		return groupon.getRegularPriceValue();
	}


	@Override
	public final String getDistance() {
		return groupon.distance;
	}


	@Override
	public final int getGrouponNum() {
		return groupon.groupon_num;
	}

	/**
	 * Returns the wrapped model; it is null until setGroupon has been called.
	 */
	public final Groupon getGroupon() {
		return groupon;
	}
}
