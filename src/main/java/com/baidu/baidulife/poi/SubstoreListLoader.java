/*
 * Loads the pages of the sub-store list for the pull-to-refresh list. Each load first hides the
 * fragment's count label, then runs the base load. A page with errno 0 is reported to the
 * fragment, and its non-null PoiInfo items become a LoadResult together with the more-pages and
 * first-page flags. Any other errno gives null.
 */
package com.baidu.baidulife.poi;

import java.util.ArrayList;
import java.util.List;

import android.view.View;

import com.baidu.baidulife.view.pulltorefresh.CachedDataCommand;
import com.baidu.baidulife.view.pulltorefresh.LoadResult;
import com.baidu.baidulife.view.pulltorefresh.LoadType;
import com.baidu.baidulife.view.pulltorefresh.PageLoader;
import com.baidu.tuanlib.service.request.Listener;

/**
 * Turns each loaded page of the sub-store list into list items.
 */
final class SubstoreListLoader extends CachedDataCommand {
  final SubstoreListFragment owner;

  SubstoreListLoader(SubstoreListFragment aFragment, Listener mapiService, PageLoader loader) {
    super(mapiService, loader);
    owner = aFragment;
  }

  @Override
  protected final void doLoad(LoadType loadType) {
    // hide the sub-store count label
    if(owner.subcountLayout != null){
      owner.subcountLayout.setVisibility(View.GONE);
    }
    
    super.doLoad(loadType);
  }

  @Override
  protected final LoadResult buildResult(Object payload, int startIndex) {
    final PoiListResponse response = (PoiListResponse) payload;
    if (response.errno == 0) {
      // report total count to UI
      SubstoreListFragment.sendListResult(owner, response);
      // pass all non-null items to result
      final List<Object> result = new ArrayList<Object>();
      // A null pois array gives an empty result instead of failing.
      if (response.pois != null) for (PoiInfo fact : response.pois) {
        if (fact != null) {
          result.add(fact);
        }
      }
      // hasmore must be exactly 1 for more pages. The last flag is true only for the first page:
      // startIndex 0 gives true, and 20 gives false.
      return buildResult(result, response.hasmore == 1, startIndex != 0 ? false : true);
    } else {
      return null;
    }
  }
}
