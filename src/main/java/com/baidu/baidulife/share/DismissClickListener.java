/*
 * Negative-button handler of the unbind dialog. It only dismisses the dialog and does not read
 * owner.
 */
package com.baidu.baidulife.share;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	final ShareSettingFragment owner;

	DismissClickListener(ShareSettingFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
