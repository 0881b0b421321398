/*
 * Chooses the favorites loader on every createLoader call. With no user id it returns the local
 * database loader, otherwise the remote loader on the owner's MAPI service. Each loader is made on
 * first need and reused, and null is returned when the fragment is gone.
 */
package com.baidu.baidulife.mine.collect;

import android.text.TextUtils;

import com.baidu.baidulife.login.AccountManager;
import com.baidu.baidulife.view.pulltorefresh.DelegatingLoader;
import com.baidu.baidulife.view.pulltorefresh.LoadStrategy;

final class FavorDataSource extends DelegatingLoader {
	final FavorPresenter presenter;
	//按需创建
	RemoteLoader remoteSource;
	LocalLoader localSource;

	FavorDataSource(FavorPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final LoadStrategy createLoader() {
		FavoriteFragment f = (FavoriteFragment) presenter.getOwner();
		if (f == null) {
			return null;
		}
		LoadStrategy ret;
		// The login check runs on every call, so a login or logout switches the source on the next
		// load.
		if (TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
			if (localSource == null) {
				localSource = new LocalLoader(presenter);
			}
			ret = localSource;
		} else {
			if (remoteSource == null) {
				remoteSource = new RemoteLoader(presenter, f.getMapiService());
			}
			ret = remoteSource;
		}
		return ret;
	}
}
