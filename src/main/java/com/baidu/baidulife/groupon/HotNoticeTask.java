/*
 * Runnable that rebinds the recommendation section to the current detail result and passes it the
 * stat bean and tracking key, skipping it while that section is null.
 */
package com.baidu.baidulife.groupon;

final class HotNoticeTask implements Runnable {
	final GrouponDetailFragment2 fragment;

	HotNoticeTask(GrouponDetailFragment2 f) {
		super();
		this.fragment = f;
	}

	public void run() {
		if (this.fragment.hotNoticePresenter != null) {
			this.fragment.hotNoticePresenter.setData(this.fragment.grouponDetail);
			this.fragment.hotNoticePresenter.setReferInfo(this.fragment.statInfo,this.fragment.trackingKey);
		}
	}
}
