/*
 * Posted 2500 ms after the count banner finishes sliding in. If the banner is still marked as
 * showing, it measures the height and slides the banner up by that height over 700 ms.
 * PromptHideAnimationListener then sets the final state.
 */
package com.baidu.baidulife.search;

import android.view.View;
import android.view.animation.TranslateAnimation;

final class HidePromptRunnable implements Runnable {
	final PromptShowAnimationListener handler;

	HidePromptRunnable(final PromptShowAnimationListener handler) {
		super();
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		GrouponSearchFragment fragment = handler.fragment;
        // A pull release in the meantime clears numPromptShowing, and then nothing is animated.
        if (fragment.numPromptShowing){
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            fragment.numPromptLayout.measure(w, h);
            int height =fragment.numPromptLayout.getMeasuredHeight();
            // The mirror of the show slide, running from 0 to -height.
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -height); 
            animation.setDuration(700);
            animation.setFillAfter(true);
            animation.setAnimationListener(new PromptHideAnimationListener(fragment));
            fragment.numPromptLayout.startAnimation(animation);
        }
	}
}
