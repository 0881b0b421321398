/*
 * Plain holder for one follow row's child views, filled by FollowItemFactory.createView and read
 * by its bindView.
 */
package com.baidu.baidulife.mine.follow;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

class FollowItemHolder {
	TextView nameView;// 名称
	TextView distanceView;
	TextView priceView;// 平均价格
	TextView grouponNumView;
	// 团购数字提示
	View grouponContainer;
	View priceContainer;
	RatingBar ratingView;// 星级
}
