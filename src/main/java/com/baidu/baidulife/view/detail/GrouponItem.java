/*
 * Read model for a groupon row: display strings, numeric price values for validity checks,
 * distance and purchase count, plus the discount, more and reservation accessors inherited from
 * the parent interfaces.
 */
package com.baidu.baidulife.view.detail;

import com.baidu.baidulife.common.model.Discounted;
import com.baidu.baidulife.common.model.HasMore;
import com.baidu.baidulife.common.model.Reservable;

public interface GrouponItem extends HasMore, Discounted, Reservable {
	String getBrandTag();
	
	String getTitle();

	String getPrice();

	float getPriceValue();

	String getRegularPrice();

	float getRegularPriceValue();

	String getDistance();

	int getGrouponNum();
}
