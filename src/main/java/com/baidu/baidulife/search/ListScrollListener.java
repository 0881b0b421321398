/*
 * Any change of scroll state, including the return to idle, hides the single-candidate banner;
 * onScroll does nothing.
 */
package com.baidu.baidulife.search;

import android.view.View;
import android.widget.AbsListView;

/**
 * list监听滚动事件
 * 滚动时隐藏单个候选词提示
 */
final class ListScrollListener implements AbsListView.OnScrollListener {
	final GrouponSearchFragment fragment;
	
	ListScrollListener(final GrouponSearchFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {
	}
	
	@Override
	public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
		//hide the one word candidate words when scrolling.
		fragment.oneCandidateParent.setVisibility(View.GONE);
	}
}
