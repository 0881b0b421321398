/*
 * Runnable that rebinds the important-notice section to the fragment's current detail result, and
 * does nothing while that section's holder is still null.
 */
package com.baidu.baidulife.groupon;

final class ImportantNoticeTask implements Runnable {
	final GrouponDetailFragment2 fragment;

	ImportantNoticeTask(GrouponDetailFragment2 owner) {
		super();
		this.fragment = owner;
	}

	public void run() {
		if (this.fragment.importantNoticePresenter != null) {
			this.fragment.importantNoticePresenter.setData(this.fragment.grouponDetail);
		}
	}
}
