/*
 * Holds the icon and label views of one inflated social-login row, looked up only once.
 */
package com.baidu.sapi2.ui.adapt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.baidulife.R;

/**
 * Viewholder
 *
 */
public class ViewHolder {

	ImageView icon;
	TextView name;
	final SocialAdapter adapter;
	
	public ViewHolder(SocialAdapter adapter, View root, int position) {
		this.adapter = adapter;

		icon = (ImageView) root.findViewById(R.id.sapi_social_item_image);
		name = (TextView) root.findViewById(R.id.sapi_social_item_text);
		// The adapter reads this tag back when a row is recycled.
		root.setTag(this);
	}

}
