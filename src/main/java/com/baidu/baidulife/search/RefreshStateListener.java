/*
 * Reacts to pull-to-refresh states. REFRESHING hides the single-candidate banner.
 * DOWN_RELEASE_REFRESH stops any banner animation, hides the banner and clears numPromptShowing,
 * so the next reload may show it again. Other states are ignored.
 */
package com.baidu.baidulife.search;

import android.view.View;

import com.baidu.baidulife.view.pulltorefresh.PullState;
import com.baidu.baidulife.view.pulltorefresh.StateChangeListener;

final class RefreshStateListener implements StateChangeListener {
	final GrouponSearchFragment fragment;
	
	RefreshStateListener(final GrouponSearchFragment fragment){
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onStateChanged(final PullState state) {
		if(PullState.REFRESHING == state){
			fragment.oneCandidateParent.setVisibility(View.GONE);
		} else if(PullState.DOWN_RELEASE_REFRESH == state){
			fragment.numPromptLayout.clearAnimation();
			fragment.numPromptLayout.setVisibility(View.INVISIBLE);
			fragment.numPromptShowing = false;
		}
	}
	
}
