/*
 * Touch listener that returns true for every event, so the rating bar it is set on never runs its
 * own touch handling.
 */
package com.baidu.baidulife.mine.follow;

import android.view.MotionEvent;
import android.view.View;

final class IgnoreTouchListener implements View.OnTouchListener {
	final FollowItemFactory owner;

	IgnoreTouchListener(FollowItemFactory owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		return true;
	}

}
