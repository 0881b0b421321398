package com.baidu.baidulife.view.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views cached by GrouponItemFactory; the comments give each view's place in the row.
 */
final class GrouponViewHolder {
	View root;
	// First line, left side
    TextView name;
	TextView distance;
	
	// First line, right side
	TextView number;
	
	// Second line, left side
	TextView description;
	
	// Third line, left side
	TextView price;
	TextView priceRmb;
	TextView discount;
	
	// Third line, right side
	LinearLayout promoLayout;
	
	GrouponViewHolder() {
	}
}
