/*
 * Holds the views that GrouponPromoModule finds once in createView and fills again on every
 * bindView.
 */
package com.baidu.baidulife.view.detail;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 
 * 说明： 团购促销插入holder
 */
final class GrouponPromoHolder {  

	protected TextView nameView;	
	protected TextView priceView;	
	protected TextView discountView;
	LinearLayout promoLayout;
	GrouponPromoHolder(){}
}
