/*
 * Picks the load strategy for the follow list by login state: with no user id it uses the local
 * database loader, otherwise the remote server loader.
 */
package com.baidu.baidulife.mine.follow;

import android.text.TextUtils;

import com.baidu.baidulife.login.AccountManager;
import com.baidu.baidulife.view.pulltorefresh.DelegatingLoader;
import com.baidu.baidulife.view.pulltorefresh.LoadStrategy;

final class FollowRefresher extends DelegatingLoader {
	final FollowDataSource owner;

	FollowRefresher(FollowDataSource owner) {
		this.owner = owner;
	}

	private LocalFollowLoader localLoader;
	private RemoteFollowLoader remoteLoader;

	/* 已登录则从服务器获取关注列表，未登录则从本地数据库获取 */
	@Override
	public LoadStrategy createLoader() {
		// With the fragment gone, no loader is returned.
		BaseFollowFragment fragment = (BaseFollowFragment) owner.getOwner();
		if (fragment == null) {
			return null;
		}
		if (TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
			// Each loader is made once and reused, so the remote one keeps the service it got from
			// the fragment when it was first created.
			if (localLoader == null) {
				localLoader = new LocalFollowLoader(owner);
			}
			return localLoader;
		}

		if (remoteLoader == null) {
			remoteLoader = new RemoteFollowLoader(owner,
					fragment.getMapiService());
		}
		return remoteLoader;
	}
}
