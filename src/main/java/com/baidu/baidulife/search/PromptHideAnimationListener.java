/*
 * Completes the banner's slide-out. When the animation ends, the banner is removed from layout and
 * numPromptShowing is cleared, so showNumPrompt can run it again.
 */
package com.baidu.baidulife.search;

import android.view.View;
import android.view.animation.Animation;

final class PromptHideAnimationListener implements Animation.AnimationListener {
	final GrouponSearchFragment fragment;
	
	PromptHideAnimationListener(final GrouponSearchFragment fragment){
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void onAnimationEnd(final Animation animation) {
        fragment.numPromptLayout.setVisibility(View.GONE);
        fragment.numPromptShowing = false;
	}
	
	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}
	
	@Override
	public final void onAnimationStart(final Animation animation) {
	}
}
