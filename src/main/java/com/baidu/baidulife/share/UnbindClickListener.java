/*
 * Positive-button handler of the unbind confirmation dialog built by ShareSettingFragment. It
 * calls ShareHelper.logout for the row's type. A true result shows a success toast naming the
 * account and repaints the row's status label. A false result shows a failure toast and leaves the
 * label unchanged. The dialog is dismissed in both cases, and owner is never read.
 */
package com.baidu.baidulife.share;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.UiUtils;

final class UnbindClickListener implements DialogInterface.OnClickListener {

	final ShareSettingFragment owner;
	private final Activity activity;
	private final ShareType shareType;
	private final String accountName;
	private final TextView statusView;

	UnbindClickListener(ShareSettingFragment owner, Activity activity,
			ShareType shareType, String accountName, TextView statusView) {
		this.owner = owner;
		this.activity = activity;
		this.shareType = shareType;
		this.accountName = accountName;
		this.statusView = statusView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (ShareHelper.logout(activity, shareType.socialType)) {
			UiUtils.showToast(App.getInstance().getString(
					R.string.share_account_unbind_success, accountName));
			ShareSettingFragment.updateBindStatus(shareType.socialType,
					statusView);
		} else {
			UiUtils.showToast(App.getInstance().getString(
					R.string.share_account_unbind_fail, accountName));
		}
		dialog.dismiss();
	}

}
