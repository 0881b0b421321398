/*
 * Receives the bind outcome that VoucherBindCallback posts and acts on the owning fragment: it
 * hides the loading indicator, then shows a toast chosen by the message code.
 */
package com.baidu.baidulife.mine.voucher;

import android.os.Message;

import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.view.OwnerHandler;

/**
 * 代金券添加成功handler
 * 
 */
final class BindHandler extends OwnerHandler {
	BindHandler(VoucherAddFragment fragment) {
		super(fragment);
	}

	@Override
	public final void handleMessage(Message msg) {

		VoucherAddFragment fragment = (VoucherAddFragment) getOwner();
		// The owner may be gone by the time the message arrives; in that case nothing runs, not
		// even the base handling.
		if (fragment != null) {
			fragment.dismissLoading();
			// Code 1 is the only success and the only case that leaves the page; 0 covers both a
			// failed bind and an error reply, -1 a transport failure, and unlisted codes only hide
			// the loader.
			switch (msg.what) {
			case 0:
				UiUtils.showToastResId(R.string.mine_page_my_vc_add_error);
				break;
			case 1:
				UiUtils.showToastResId(R.string.mine_page_my_vc_add_success);
				fragment.bindSuccess = true;
				fragment.inputBox.setEnabled(false);
				fragment.goBack();
				break;
			case 2:
				UiUtils.showToastResId(R.string.mine_page_my_vc_add_expired);
				break;
			case -1:
				UiUtils.showToastResId(R.string.voucher_add_net_available);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
}
