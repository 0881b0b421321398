/*
 * Carries a search response from the loader into the fragment's message handler, which then runs
 * applyCorrection on it.
 */
package com.baidu.baidulife.search;

final class CorrectionApplyRunnable implements Runnable {
	final GrouponLoader loader;
	private final SearchResponse response;

	CorrectionApplyRunnable(final GrouponLoader loader, final SearchResponse response) {
		super();
		this.loader = loader;
		this.response = response;
	}
	
	@Override
	public final void run() {
		loader.fragment.applyCorrection(response);
	}
}
