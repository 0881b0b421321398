/*
 * Turns a HomeResponse into the list result used by the pull-to-refresh machinery and posts UI
 * work to the main thread as a side effect. When errno is 0 it queues a header refresh and a logo
 * pre-cache run for the non-empty category logo URLs. When groupons arrived and the list has no
 * footer yet, it also queues a footer run. It then wraps the groupons in a LoadResult. A nonzero
 * errno yields null, and no UI work is queued.
 */
package com.baidu.baidulife.home;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.baidulife.common.model.Groupon;
import com.baidu.baidulife.view.pulltorefresh.BDPullToRefreshListView;
import com.baidu.baidulife.view.pulltorefresh.CachedDataCommand;
import com.baidu.baidulife.view.pulltorefresh.LoadResult;
import com.baidu.baidulife.view.pulltorefresh.LoadType;
import com.baidu.baidulife.view.pulltorefresh.PageLoader;
import com.baidu.baidulife.view.pulltorefresh.TipsViewType;
import com.baidu.tuanlib.service.request.Listener;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据请求来加载数据
 * 
 */
final class HomeDataLoader extends CachedDataCommand {

	HomeDataLoader(HomeFragment2 fragment, Listener listener, PageLoader dataRequest) {
		super(listener, dataRequest);

		this.homeFragment = fragment;
	}

	@Override
	public LoadResult buildResult(Object data, int totalCount) {
		// 传入的是整个获取到的数据对象 包括错误码和错误信息在内
		HomeResponse response = (HomeResponse) data;
		LoadResult result = null;
		if (response.errno == 0) {
			// 刷新列表头部的热点、banner和特惠活动
			homeFragment.mainHandler.post(new RefreshHeaderRunnable(homeFragment,
					response));

			// 预缓存下载首页热点logo图片
			HomeFacet facet = response.facet;
			if ((facet != null) && (facet.catglist != null)
					&& (facet.catglist.length != 0)) {
				StringBuilder builder = new StringBuilder();
				HomeCategory category = null;
				for (int i = 0; i < facet.catglist.length; i++) {
					category = facet.catglist[i];
					if ((category.logo_url != null)
							&& !TextUtils.isEmpty(category.logo_url)) {
						// URLs are joined with newlines, e.g. logos a and b give "a\nb"; null or
						// empty entries are skipped, so no blank lines appear.
						if (builder.length() > 0) {
							builder.append("\n");
						}
						builder.append(category.logo_url);
					}
				}
				final String logoUrls = builder.toString();
				homeFragment.mainHandler.post(new PreloadLogosRunnable(
						homeFragment, logoUrls));
			}
			List<Groupon> groupons = new ArrayList<Groupon>();
			if ((response.tuanlist != null) && (response.tuanlist.length != 0)) {
				for (Groupon groupon : response.tuanlist) {
					groupons.add(groupon);
				}
			}
			// 显示更多底部在成功返回之后设置
			if ((groupons.size() > 0) && (homeFragment.listAdapter.getFooterCount() == 0)) {
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new ShowFooterRunnable(this));
			}

			// The list is empty when tuanlist is null or empty, and it is still returned as a
			// successful result.
			result = new LoadResult(groupons, false, true);
		}
		return result;
	}

	@Override
	protected TipsViewType handleSuccess(BDPullToRefreshListView listView,
			LoadResult result, LoadType loadType) {
		return super.handleSuccess(listView, result, loadType);
	}

	final HomeFragment2 homeFragment;
}
