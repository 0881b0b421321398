/*
 * Shows a paged, pull-to-refresh list of the sub-stores for a groupon or promotion, with a
 * total-count label above it. createView builds the list, the adapter and the
 * PullToRefreshController around the loader. initContent reads the ids and starts the first load.
 * For each page, SubstoreRequestFactory reads grouponId and promoId from this fragment.
 * SubstoreListLoader hides the count label when a load starts and reports a good page through
 * sendListResult. onSuccess then shows the label and sets the total.
 */
package com.baidu.baidulife.poi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.ImageLoaderFragment;
import com.baidu.baidulife.view.pulltorefresh.BDPullToRefreshListView;
import com.baidu.baidulife.view.pulltorefresh.CachedDataCommand;
import com.baidu.baidulife.view.pulltorefresh.PageLoader;
import com.baidu.baidulife.view.pulltorefresh.PullToRefreshController;

public final class SubstoreListFragment extends ImageLoaderFragment {
  /**
   * Read by SubstoreRequestFactory for every page request; null or empty leaves it out of the URL.
   */
  public String grouponId;

  public String promoId;

  LinearLayout subcountLayout;
  private TextView countView;
  private BDPullToRefreshListView listView;

  private SubstoreItemAdapter adapter;
  
  /**
   * Data provider for the page requests
   */
  private PageLoader refreshListener = new SubstoreRequestFactory(this);
  /**
   * The command passed to PullToRefreshController for refresh/loading
   */
  private CachedDataCommand loadListener = new SubstoreListLoader(this, getMapiService(), refreshListener);
  /**
   * Created in createView, so initContent, onDetach and onResume depend on the view having been
   * built first.
   */
  private PullToRefreshController refreshHelper;

  /** Lets the list loader report a loaded page to onSuccess. */
  static void sendListResult(SubstoreListFragment fragment, Object result) {
    // The list's view id is used as the source, which is the case onSuccess matches.
    fragment.sendSuccess(R.id.substore_list, result);
  }

  @Override
  protected final View createView(LayoutInflater inflater, ViewGroup container) {
    final View layout = inflater.inflate(R.layout.fragment_substore_list, container, false);
    /* Sub store total count */
    subcountLayout = (LinearLayout) layout.findViewById(R.id.layout_subcount);
    
    // Hidden until a page has loaded successfully.
    subcountLayout.setVisibility(View.GONE);
    countView = (TextView) layout.findViewById(R.id.substore_count);
    
    listView = (BDPullToRefreshListView) layout.findViewById(R.id.substore_list);
    listView.onRelease().setDividerHeight(0);

    adapter = new SubstoreItemAdapter(this, (byte) 0);
    refreshHelper = new PullToRefreshController(this, listView, loadListener, adapter);
    return layout;
  }

  @Override
  protected final String getPageName() {
    return App.getInstance().getString(R.string.checkbranch);
  }

  @Override
  protected final void onSuccess(int sourceWidget, Object successResult) {
    switch (sourceWidget) {
      case R.id.substore_list:
        if(subcountLayout != null){
          // The label is shown for any successful page, even one without items.
          subcountLayout.setVisibility(View.VISIBLE);
        }
        // The instanceof test is already false for null.
        if (successResult != null && successResult instanceof PoiListResponse) {
          final PoiListResponse poiList = (PoiListResponse) successResult;
          if (poiList.pois != null && poiList.pois.length > 0) {
            // The count text changes only when the page has at least one POI; otherwise the label
            // keeps its earlier text.
            countView.setText(getString(R.string.substore_count, poiList.total_num));
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Reads the arguments and starts the first load.
   */
  @Override
  protected final void initContent() {
    super.initContent();
    final Bundle intent = getArguments();
    if (intent != null) {
      grouponId = intent.getString("GROUPON_ID");
      promoId = intent.getString("PROMO_ID");
    }
    // The ids are read before this call because the request factory reads them while building the
    // first page's URL.
    refreshHelper.refreshIfNotLoaded();
  }

  @Override
  protected final void onError(int sourceWidget, Object errorResult) {
  }

  @Override
  public final void onDetach() {
    // Stops any load in progress before the fragment loses its activity.
    refreshHelper.cancelLoading();
    super.onDetach();
  }

  @Override
  public final void onResume() {
    refreshHelper.releaseCommandCache();
    super.onResume();
  }
}
