/*
 * Shows the Alipay install dialog on the handler's thread when a message arrives with what equal
 * to 1 and the APK path in obj. It hides the fragment's loading indicator and offers OK, which
 * launches the installer through InstallClickListener, and Cancel. The fragment is weakly held and
 * is cleared by AlipayInstallChecker when the checker is replaced, so messages after that are
 * dropped.
 */
package com.baidu.baidulife.alipay;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.baidulife.R;
import com.baidu.baidulife.base.BaseFragment;

import java.lang.ref.WeakReference;

final class InstallDialogHandler extends Handler {
	
	InstallDialogHandler(BaseFragment fragment) {
		this.fragmentRef = new WeakReference(fragment);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		BaseFragment fragment = (BaseFragment) fragmentRef.get();
		if (fragment == null) {
			return;
		}
		try {
			switch (msg.what) {
			case 1:
				fragment.dismissLoading();
				String apkPath = (String) msg.obj;
				Context context = fragment.getActivity();
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(
						context.getResources().getString(R.string.alipay_install_title));
				builder.setMessage(
						context.getResources().getString(R.string.alipay_install_msg));
				builder.setPositiveButton(R.string.ok,
						new InstallClickListener(this, apkPath, context));
				builder.setNegativeButton(
						context.getResources().getString(R.string.cancel),
						new CancelClickListener(this));
				builder.show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final WeakReference fragmentRef;
}
