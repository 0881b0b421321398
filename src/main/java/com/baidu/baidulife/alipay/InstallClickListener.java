/*
 * Positive-button handler for the Alipay install dialog. It runs chmod on the APK, then starts an
 * ACTION_VIEW activity in a new task on the file URI with the package-archive MIME type, so that
 * the system installer can open it.
 */
package com.baidu.baidulife.alipay;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class InstallClickListener implements DialogInterface.OnClickListener {

	private final String apkPath;
	private final Context context;

	InstallClickListener(InstallDialogHandler handler, String apkPath,
			Context context) {
		this.handler = handler;
		this.apkPath = apkPath;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The installer must be able to read the file; the chmod result is not checked.
		FilePermissions.setFilePermissions("777", apkPath);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + apkPath),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	final InstallDialogHandler handler;
}
