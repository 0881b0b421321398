/*
 * WebView client for the voucher usage-notes view in VoucherDetailFragment.
 */
package com.baidu.baidulife.mine.voucher;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BlockUrlWebViewClient extends WebViewClient {

	final VoucherDetailFragment fragment;
	BlockUrlWebViewClient(VoucherDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true tells WebView the load is handled, so no link ever navigates away from
		// the notes.
		return true;
	}

}
