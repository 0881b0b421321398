/*
 * Performs one fade step per message for its IndexScroller by reading and writing the scroller's
 * alpha and state. Each step redraws the scroller's list and posts the next step 10 ms later, and
 * a message that arrives when the state is neither showing nor hiding ends the loop.
 */
package com.baidu.baidulife.view;

import android.os.Handler;
import android.os.Message;

final class IndexScrollerHandler extends Handler {

	IndexScrollerHandler(IndexScroller scroller) {
		owner = scroller;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (owner.state) {
		case IndexScroller.STATE_SHOWING:
			// Fade in effect
			owner.alpha += (1 - owner.alpha) * .2;
			// Each step closes 20% of the gap to 1 (0, 0.2, 0.36, ...). setState clears pending
			// messages, but the scheduleAnimation below posts one more, which finds the visible
			// state and stops.
			if (owner.alpha > 0.9) {
				owner.alpha = 1;
				owner.setState(IndexScroller.STATE_VISIBLE);
			}

			owner.listView.invalidate();
			owner.scheduleAnimation(10);
			break;
		case IndexScroller.STATE_HIDING:
			// Fade out effect
			owner.alpha -= owner.alpha * .2;
			// Each step removes 20% of alpha (1, 0.8, 0.64, ...), so alpha drops below 0.1 after
			// 11 steps and snaps to 0.
			if (owner.alpha < 0.1) {
				owner.alpha = 0;
				owner.setState(IndexScroller.STATE_HIDDEN);
			}

			owner.listView.invalidate();
			owner.scheduleAnimation(10);
			break;
		}
	}

	private final IndexScroller owner;
};
