package com.baidu.baidulife.groupon;

import android.view.ViewGroup;

import com.baidu.baidulife.view.ActionListener;

/**
 * 根据滚动位置设置悬浮条的topMargin。
 * */
final class ScrollMarginAdjuster implements ActionListener {
	final GrouponDetailFragment2 fragment;
	
	ScrollMarginAdjuster(GrouponDetailFragment2 fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onAction() {
		final int scrollY = fragment.scrollContent.getScrollY();
		final int floatViewHeight = fragment.floatBuyPresenter.getRootView().getMeasuredHeight();
		final int bannerHeight = fragment.adBannerPresenter.getRootView().getMeasuredHeight();
		final int basicInfoHeight = fragment.basicInfoPresenter.getCoverHeight();
		// The cast requires the float bar's parent to give it margin layout params.
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fragment.floatBuyPresenter.getRootView().getLayoutParams();
		// Past banner + basic info - bar height, the bar pins at top 0; before that it trails the
		// content. E.g. banner 0, basic info 400, bar 60, scrollY 100 gives topMargin 240.
		if (scrollY >= bannerHeight + basicInfoHeight - floatViewHeight) {
			layoutParams.topMargin = 0;
		} else {
			layoutParams.topMargin = bannerHeight + basicInfoHeight - floatViewHeight
					- scrollY;
		}
		fragment.floatBuyPresenter.getRootView().setLayoutParams(layoutParams);
	}
}
