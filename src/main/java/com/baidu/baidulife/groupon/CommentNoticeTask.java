/*
 * Runnable that rebinds the comment section to the fragment's current detail result, and does
 * nothing while that section's controller is still null.
 */
package com.baidu.baidulife.groupon;

final class CommentNoticeTask implements Runnable {
	final GrouponDetailFragment2 f;

	CommentNoticeTask(GrouponDetailFragment2 fra) {
		super();
		this.f = fra;
	}

	public void run() {
		if (this.f.commentNoticePresenter != null) {
			this.f.commentNoticePresenter.setData(this.f.grouponDetail);
		}
	}
}
