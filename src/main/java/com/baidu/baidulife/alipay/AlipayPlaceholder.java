/*
 * Callback object registered with the Alipay service during a payment; it holds only the paying
 * fragment.
 */
package com.baidu.baidulife.alipay;

import com.alipay.android.app.IRemoteServiceCallback;
import com.baidu.baidulife.base.BaseFragment;

public final class AlipayPlaceholder implements IRemoteServiceCallback {

	final BaseFragment fragment;

	AlipayPlaceholder(BaseFragment fragment) {
		this.fragment = fragment;
	}
}
