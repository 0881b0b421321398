/*
 * A TextView that always reports itself focused, so focus-dependent behavior such as TextView's
 * marquee scrolling runs without real focus.
 */
package com.baidu.baidulife.game.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class GameMarqueeText extends TextView {
	
	public GameMarqueeText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public GameMarqueeText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameMarqueeText(Context context) {
		super(context);
	}
	
	/**
	 * 覆写该方法返回true，让TextView始终视为已获得焦点
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
	
	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		// Only focus gains reach TextView; a loss is dropped, so the base class never runs its
		// lost-focus handling.
		if (focused) {
			super.onFocusChanged(focused, direction, previouslyFocusedRect);
		}
	}
}
