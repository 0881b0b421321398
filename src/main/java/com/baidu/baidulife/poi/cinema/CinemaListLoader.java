/*
 * Loads cinema pages through the map service, with requests built by CinemaRequestFactory.
 * checkPrecondition maps the filter bar's load state: SUCCEES gives SUCCESS, LOADING gives ASYNC,
 * and anything else gives FAIL. buildResult turns a CinemaListResponse into a LoadResult, keeping
 * only non-null cinemas.
 */
package com.baidu.baidulife.poi.cinema;

import com.baidu.baidulife.catalog.CatalogSelectorPresenter;
import com.baidu.baidulife.catalog.LoadState;
import com.baidu.baidulife.poi.PoiInfo;
import com.baidu.baidulife.view.pulltorefresh.LoadResult;
import com.baidu.baidulife.view.pulltorefresh.PreconditionCommand;
import com.baidu.baidulife.view.pulltorefresh.ResultType;

import java.util.ArrayList;
import java.util.List;

final class CinemaListLoader extends PreconditionCommand {

    final CinemaListFragment owner;

    public CinemaListLoader(CinemaListFragment fragment) {
        super(fragment.getMapiService(), new CinemaRequestFactory(fragment));
        this.owner = fragment;
    }

    @Override
    protected final LoadResult buildResult(Object object, int loadType) {
        CinemaListResponse response = (CinemaListResponse) object;
        // error
        if (response.errno != 0) {
            // A non-zero errno gives null instead of a LoadResult.
            return null;
        }

        
        List<PoiInfo> merged = new ArrayList<PoiInfo>();
        // A null or empty list still gives a result, with no items.
        if ((response.list != null) && (response.list.length > 0)) {
            for (CinemaPoi cinema : response.list) {
                if (cinema != null) {
                    merged.add(cinema);
                }
            }
        }

        // hasMore comes from the paged response; the last argument is true only when loadType is
        // 0.
        return super.buildResult(merged, response.hasMore(), loadType == 0);
    }

    @Override
    public final ResultType checkPrecondition() {
        CatalogSelectorPresenter bar = owner.filterBar;
        LoadState requirement = bar.getLoadState();
        if (LoadState.SUCCEES == requirement) {
            return ResultType.SUCCESS;
        } else if (LoadState.LOADING == requirement) {
            return ResultType.ASYNC;
        } else {
            return ResultType.FAIL;
        }
    }
}
