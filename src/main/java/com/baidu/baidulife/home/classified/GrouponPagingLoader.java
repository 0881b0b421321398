/*
 * Pages groupon results into the list, behind a precondition that the catalog data and the search
 * filter config are loaded. While the state's loadState is not SUCCEES, checkPrecondition starts
 * the config request, and GrouponRequestCallback marks it done and triggers a reload. After that,
 * pages built by GrouponRequestFactory are fetched. buildResult turns each response into a
 * LoadResult and feeds the category and area facets back into the state and the selectors.
 */
package com.baidu.baidulife.home.classified;

import com.baidu.baidulife.catalog.CatalogSettings;
import com.baidu.baidulife.catalog.LoadState;
import com.baidu.baidulife.common.model.Groupon;
import com.baidu.baidulife.common.net.UrlBuilder;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.home.HomeData;
import com.baidu.baidulife.view.pulltorefresh.BDPullToRefreshListView;
import com.baidu.baidulife.view.pulltorefresh.LoadResult;
import com.baidu.baidulife.view.pulltorefresh.LoadType;
import com.baidu.baidulife.view.pulltorefresh.PreconditionCommand;
import com.baidu.baidulife.view.pulltorefresh.ResultType;
import com.baidu.baidulife.view.pulltorefresh.TipsViewType;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class GrouponPagingLoader extends PreconditionCommand {
    final ClassifiedGrouponFragment owner;

    public GrouponPagingLoader(ClassifiedGrouponFragment fragment) {
        super(fragment.getMapiService(), new GrouponRequestFactory(fragment));
        owner = fragment;
    }

    @Override
    protected LoadResult buildResult(Object object, int offset) {
        HomeData homeData = (HomeData) object;
        // A non-zero errno yields no result.
        if (0 != homeData.errno) {
            return null;
        }

        if (null != homeData.facet) {
            owner.state.setCatalogExtras(homeData.facet.catg);
            owner.state.setAreaExtras(homeData.facet.area);
            // Posted to the category view, so the selector update runs on the UI thread after the
            // extras are stored.
            owner.categoryView.post(new UpdateSelectorsTask(owner));
        }

        List<Groupon> datas = new ArrayList<Groupon>();
        if (null != homeData.tuanlist && 0 != homeData.tuanlist.length) {
            for (Groupon groupon : homeData.tuanlist) {
                // Null entries and groupons without an id are dropped, so a page of 20 with 2
                // id-less items yields 18 rows.
                if (null != groupon && !DataUtils.isEmptyOrNull(groupon.groupon_id)) {
                    datas.add(groupon);
                }
            }
        }
        owner.state.scrollPosition = 0;

        // The last flag is true only for the first page (offset 0).
        return new LoadResult(datas, homeData.hasMore(), offset == 0);
    }

    @Override
    protected TipsViewType handleSuccess(BDPullToRefreshListView listView, LoadResult result, LoadType type) {
        return super.handleSuccess(listView, result, type);
    }

    /**
     * Catalog data still loading gives ASYNC, and any other non-success catalog state gives FAIL.
     * Once the catalogs are loaded, a missing filter config starts its request and returns ASYNC.
     * Otherwise the popup filters are synced and SUCCESS lets the page load go ahead.
     */
    @Override
    public ResultType checkPrecondition() {
        LoadState loadState = owner.filterHelper.getLoadState();

        if (loadState == LoadState.SUCCEES) {
            if (LoadState.SUCCEES != owner.state.loadState) {
                ResultType ret;
                owner.state.loadState = LoadState.NOT_LOAD;
                // Any earlier config request still held by the fragment is aborted before the new
                // one replaces it.
                if (null != owner.request) {
                    owner.getMapiService().abort(owner.request, null, true);
                }
                owner.state.loadState = LoadState.LOADING;
                Map<String, Object> params = new HashMap<String, Object>();
                // The popup's current count is sent as config_version.
                params.put("config_version", Integer.valueOf(owner.popupMenu.getCount()).toString());
                owner.request = RequestBuilder.buildGet(UrlBuilder.build("/promov1/search/searchfilterconfig", null),
                                                     Priority.DISABLED, CatalogSettings.class, params);
                // On completion GrouponRequestCallback sets loadState to SUCCEES and calls
                // updateLoadingPrompt, which leads back into this check.
                owner.getMapiService().exec(owner.request, new GrouponRequestCallback(owner));
                ret = ResultType.ASYNC;
                return ret;
            } else {
                if (null != owner.popupMenu) {
                    // Keeps the popup on the current first-level catalog before its selection is
                    // read.
                    owner.popupMenu.selectKey(owner.state.getFirstCatalog().firstcatalogid);
                }
                // The filters are refreshed from the popup on every successful check, so the page
                // request uses the popup's current values.
                owner.state.filters.clear();
                if(null != owner.popupMenu && null != owner.popupMenu.getSelection()) {
                    owner.state.filters.putAll(owner.popupMenu.getSelection().values);
                }
                return ResultType.SUCCESS;
            }
        } else if (LoadState.LOADING == loadState) {
            return ResultType.ASYNC;
        } else {
            return ResultType.FAIL;
        }
    }
}
