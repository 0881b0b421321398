/*
 * Cached, paged loader for logged-in favorites. Pages come from FavorPageRequest, and buildResult
 * turns each CollectResponse into a load result.
 */
package com.baidu.baidulife.mine.collect;

import com.baidu.baidulife.common.db.CollectGroupOn;
import com.baidu.baidulife.view.pulltorefresh.CachedDataCommand;
import com.baidu.baidulife.view.pulltorefresh.LoadResult;
import com.baidu.tuanlib.service.request.Listener;

import java.util.ArrayList;
import java.util.List;

final class RemoteLoader extends CachedDataCommand {
	final FavorPresenter presenter;

	public RemoteLoader(FavorPresenter presenter, Listener l) {
		super(l, new FavorPageRequest(presenter));
		this.presenter = presenter;
	}

	@Override
	protected final LoadResult buildResult(Object obj, int index) {
		CollectResponse response = (CollectResponse) obj;
		// A nonzero errno gives null. Otherwise, non-null tuan items are kept, hasmore equal to 1
		// means more pages exist, and index 0 marks the first page. Example: hasmore 0 at index 2
		// means the last page, not the first.
		if (response.errno == 0) {
			List is = new ArrayList();
			if (response.tuan != null) for (CollectGroupOn item : response.tuan) {
				if (item != null) {
					is.add(item);
				}
			}
			return buildResult(is, 1 == ((CollectResponse) obj).hasmore, index == 0);
		}
		return null;
	}
}
