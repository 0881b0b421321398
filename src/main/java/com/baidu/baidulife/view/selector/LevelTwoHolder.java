/*
 * Per-row cache of a second-level row's checkbox, title and count views, kept as the row's tag so
 * recycled rows skip findViewById.
 */
package com.baidu.baidulife.view.selector;

import android.widget.CheckBox;
import android.widget.TextView;

final class LevelTwoHolder {
	final LevelTwoAdapter owner;

	private LevelTwoHolder(LevelTwoAdapter owner) {
		this.owner = owner;
	}

	LevelTwoHolder(LevelTwoAdapter owner, byte unused) {
		this(owner);
	}

	CheckBox checkBox;
	TextView titleView;
	TextView countView;
}
