/*
 * Negative-button handler for the Alipay install dialog that only dismisses the dialog.
 */
package com.baidu.baidulife.alipay;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

	CancelClickListener(InstallDialogHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	final InstallDialogHandler handler;
}
