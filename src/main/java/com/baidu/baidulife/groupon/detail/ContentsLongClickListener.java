/*
 * Long-click listener for the package contents web view that consumes every long press and does
 * nothing else.
 */
package com.baidu.baidulife.groupon.detail;

import android.view.View;

final class ContentsLongClickListener implements View.OnLongClickListener {
	final PackageContentsHolder owner;

	ContentsLongClickListener(PackageContentsHolder owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onLongClick(View v) {
		return true;
	}
}
