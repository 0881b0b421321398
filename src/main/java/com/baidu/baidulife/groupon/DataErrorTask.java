package com.baidu.baidulife.groupon;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;

/**
 * Task which will be run when data is is not correct.
 */
final class DataErrorTask implements Runnable {
	final GrouponDetailFragment2 fragment;
	
	DataErrorTask(GrouponDetailFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		// Always the generic data_error text; the cause of the error is not passed in.
		String errorString = App.getInstance().getString(
				R.string.data_error);
		fragment.showToast(errorString);
		fragment.goBack();
	}
}
