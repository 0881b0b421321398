package com.baidu.baidulife.groupon;

final class PostDataTask implements Runnable {
	final GrouponDetailFragment2 fragment;

	PostDataTask(GrouponDetailFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		// No state is checked; running it always calls bindPackageContents.
		fragment.bindPackageContents();
	}
}
