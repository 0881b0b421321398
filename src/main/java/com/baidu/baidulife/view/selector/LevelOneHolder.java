/*
 * Per-row cache of a first-level row's child views, kept as that row's tag so recycled rows skip
 * findViewById. LevelOneAdapter fills the fields right after creating it.
 */
package com.baidu.baidulife.view.selector;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class LevelOneHolder {
	final LevelOneAdapter owner;

	private LevelOneHolder(LevelOneAdapter owner) {
		this.owner = owner;
	}

	LevelOneHolder(LevelOneAdapter owner, byte unused) {
		this(owner);
	}

	CheckBox checkBox;
	TextView titleView;
	TextView countView;
	ImageView iconView;
	ImageView arrowView;
}
