/*
 * Request callback for follow-status requests: it keeps its FollowDataSource, passes the fragment
 * to the base class, and applyResult returns true for every request and response without reading
 * them.
 */
package com.baidu.baidulife.mine.follow;

import com.baidu.baidulife.mine.GrouponRequest;
import com.baidu.baidulife.mine.RequestCallback;
import com.baidu.tuanlib.service.request.Response;

final class FollowDataLoader extends RequestCallback {
	final FollowDataSource owner;

	protected FollowDataLoader(FollowDataSource owner, BaseFollowFragment ui) {
		super(ui);
		this.owner = owner;
	}

	@Override
	protected final boolean applyResult(GrouponRequest spec, Response resp) {
		return true;
	}

}
