/*
 * Decides whether an Alipay client is installed by matching each installed package name, ignoring
 * case, against the AlipayApp package names. One shared checker is kept and tied to a fragment
 * through a weak reference. getInstalledAlipayApps is static and needs no fragment. isAvailable
 * adds only the check that the fragment is still alive.
 */
package com.baidu.baidulife.alipay;

import android.content.pm.PackageInfo;

import com.baidu.baidulife.App;
import com.baidu.baidulife.base.BaseFragment;
import com.baidu.baidulife.login.AccountManager;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Check the availability of Alipay application.
 */
final class AlipayInstallChecker {
	
	private final WeakReference fragmentRef;
	private final InstallDialogHandler handler;
	
	private AlipayInstallChecker(BaseFragment fragment) {
		this.fragmentRef = new WeakReference(fragment);
		this.handler = new InstallDialogHandler(fragment);
	}
	
	public static AlipayInstallChecker instance = null;
	
	public static AlipayInstallChecker getInstance(BaseFragment fragment) {
		if (fragment == null) {
			throw new NullPointerException("null == fragment");
		}
		// A new checker is built when none exists, when its fragment was collected, or when a
		// different fragment asks. Clearing the old references first makes the old
		// InstallDialogHandler drop any later messages.
		if (instance == null
				|| instance.fragmentRef.get() == null
				|| instance.fragmentRef.get() != fragment) {
			if (instance != null) {
				instance.fragmentRef.clear();
				instance.handler.fragmentRef.clear();
			}
			instance = new AlipayInstallChecker(fragment);
		}
		return instance;
	}
	
	/** @return The installed Alipay applications on the user's device. */
	public static Set<AlipayApp> getInstalledAlipayApps() {
		Set<AlipayApp> availableApps = new HashSet<AlipayApp>();
		List<PackageInfo> packages = App.getInstance()
				.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			String packageName = packageInfo.packageName;
			int versionCode = packageInfo.versionCode;
			for (AlipayApp app : AlipayApp.values()) {
				if (app.name.equalsIgnoreCase(packageName)) {
					// The EG client counts for account type 1 only when its version code is at
					// least 0x25. For other account types any version is accepted.
					if (app == AlipayApp.EG) {
						if (AccountManager.getInstance().getType() == 1) {
							if (versionCode >= 0x25) {
								availableApps.add(app);
							}
						} else {
							availableApps.add(app);
						}
					} else {
						availableApps.add(app);
					}
				}
			}
		}
		return availableApps;
	}
	
	/**
	 * @return True if any versions of Alipay application are available on
	 * the user's device, false otherwise.
	 */
	public final boolean isAvailable() {
		BaseFragment fragment = (BaseFragment) fragmentRef.get();
		if (fragment == null) {
			return false;
		}
		return getInstalledAlipayApps().size() > 0 ? true : false;
	}
}
