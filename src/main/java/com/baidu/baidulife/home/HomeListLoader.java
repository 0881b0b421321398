/*
 * Controls loading of the nearby groupon list for the pull-to-refresh list view. checkPrecondition
 * decides before each load whether to go ahead, using the last location fix and the selector's
 * load state. HomeListRequest builds the paged request. buildResult converts the parsed
 * PoiTuanListBean into a LoadResult.
 */
package com.baidu.baidulife.home;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.catalog.LoadState;
import com.baidu.baidulife.common.model.Groupon;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.groupon.PoiTuanListBean;
import com.baidu.baidulife.map.BaiduLocationHelper;
import com.baidu.baidulife.view.pulltorefresh.BDPullToRefreshListView;
import com.baidu.baidulife.view.pulltorefresh.LoadResult;
import com.baidu.baidulife.view.pulltorefresh.LoadType;
import com.baidu.baidulife.view.pulltorefresh.PreconditionCommand;
import com.baidu.baidulife.view.pulltorefresh.ResultType;
import com.baidu.baidulife.view.pulltorefresh.TipsViewType;
import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载主页团购列表的异步命令类
 */
final class HomeListLoader extends PreconditionCommand {
	final NearbyFragment fragment;

	public HomeListLoader(NearbyFragment fragment) {
		super(fragment.getMapiService(), new HomeListRequest(fragment));
		this.fragment = fragment;
	}

	@Override
	protected TipsViewType handleSuccess(BDPullToRefreshListView listView,
			LoadResult result, LoadType loadType) {
		return super.handleSuccess(listView, result, loadType);
	}

	/**
	 * Checks location first. With no fix, or a location type other than 61 or 161, it shows a hint
	 * toast and fails without looking at the selector.
	 */
	@Override
	public ResultType checkPrecondition() {
		BDLocation location = BaiduLocationHelper.requireInstance()
				.getLastLocation();
		if (null == location ||(61 != location.getLocType() && 161 != location.getLocType())) {
			fragment.showToast(App.getInstance().getString(
					R.string.locate_fail_hint));
			return ResultType.FAIL;
		}
		// Maps the selector load state to the command result: SUCCEES gives SUCCESS, LOADING gives
		// ASYNC, and any other state gives FAIL.
		LoadState state = fragment.selectorHelper.getLoadState();
		if (LoadState.SUCCEES == state) {
			return ResultType.SUCCESS;
		} else if (LoadState.LOADING == state) {
			return ResultType.ASYNC;
		} else {
			return ResultType.FAIL;
		}
	}

	@Override
	public LoadResult buildResult(Object result, int nextPageStart) {
		PoiTuanListBean data = (PoiTuanListBean) result;
		LoadResult queryResult = null;
		if (data.errno == 0) {
			List<Groupon> list = new ArrayList<Groupon>();
			if (data.poituanlist != null && data.poituanlist.length != 0) {
				for (Groupon groupon : data.poituanlist) {
					// Drops null entries and groupons with an empty or null groupon_id.
					if (groupon != null
							&& !DataUtils.isEmptyOrNull(groupon.groupon_id)) {
						list.add(groupon);
					}
				}
			}

			// The last flag is true only when nextPageStart is 0.
			queryResult = new LoadResult(list, data.hasMore(), nextPageStart == 0);
		}
		return queryResult;
	}
}
