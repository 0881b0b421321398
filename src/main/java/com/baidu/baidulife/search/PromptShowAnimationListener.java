/*
 * Drives the banner's visible period: it shows the banner when the slide-in starts and, when it
 * ends, posts a HidePromptRunnable on the fragment's handler to run 2500 ms later.
 */
package com.baidu.baidulife.search;

import android.view.View;
import android.view.animation.Animation;

final class PromptShowAnimationListener implements Animation.AnimationListener {
	final GrouponSearchFragment fragment;
	
	PromptShowAnimationListener(final GrouponSearchFragment fragment){
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void onAnimationEnd(final Animation animation) {
        fragment.messageHandler.postDelayed(new HidePromptRunnable(this), 2500);
	}
	
	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}
	
	@Override
	public final void onAnimationStart(final Animation animation) {
		// Made visible only now, because showNumPrompt left it invisible while measuring.
		fragment.numPromptLayout.setVisibility(View.VISIBLE);
	}
}
