/*
 * Holds the start-time row's views: title, month, day, time, the dot image, and the container that
 * is hidden for past starts.
 */
package com.baidu.baidulife.view.detail;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class StartTimeViewHolder {
	TextView title;
	TextView month;
	TextView day;
	TextView time;
	ImageView dot;
	LinearLayout container;

	StartTimeViewHolder() {
	}
}
