/*
 * Holds the percentage TextView that PercentViewFactory.createView finds and bindView later fills.
 */
package com.baidu.baidulife.groupon.detail;

import android.widget.TextView;

final class PercentViewHolder {
	TextView percentView;
	final RecommendController owner;

	private PercentViewHolder(RecommendController owner) {
		this.owner = owner;
	}

	PercentViewHolder(RecommendController owner, byte zero) {
		this(owner);
	}
}
