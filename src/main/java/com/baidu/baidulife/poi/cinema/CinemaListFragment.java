/*
 * Cinema list screen. createView builds the scroll state, the filter bar with its
 * CinemaFilterCallback, and a pull-to-refresh list wired to CinemaImageProvider,
 * CinemaItemClickListener and CinemaListLoader. The package-private fields are shared with these
 * helpers, so createView must run before reload or any callback. initContent starts the first load
 * with reload(false, 0), and filter choices call reload(true, 1). onPause saves the first visible
 * row in scrollState and onResume restores it, while onDetach cancels any pending load.
 */
package com.baidu.baidulife.poi.cinema;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.ImageLoaderFragment;
import com.baidu.baidulife.catalog.ActivityHost;
import com.baidu.baidulife.catalog.CatalogSelectorPresenter;
import com.baidu.baidulife.poi.PoiDetailFragment;
import com.baidu.baidulife.view.pulltorefresh.BDPullToRefreshListView;
import com.baidu.baidulife.view.pulltorefresh.LoadingTextState;
import com.baidu.baidulife.view.pulltorefresh.PullToRefreshController;
import com.baidu.baidulife.view.pulltorefresh.TipsViewFactoryBuilder;
import com.baidu.baidulife.view.pulltorefresh.TipsViewType;

public class CinemaListFragment extends ImageLoaderFragment implements ActivityHost {

    private BDPullToRefreshListView listView;
    
    private CinemaItemClickListener itemClickListener;

    CatalogSelectorPresenter filterBar;

    CinemaListLoader dataLoader;

    CinemaImageProvider imageAdapter;

    PullToRefreshController refreshHelper;
    
    CinemaScrollState scrollState;
    
    private TextView districtView;
    
    private TextView sortView;
    
    private LoadingTextState loadingPrompt;

    // opens the detail page of the given cinema
    void openPoiDetail(CinemaPoi cinema) {
        // A null cinema is ignored; a cinema with no poiid still opens the detail page, with empty
        // arguments.
        if (cinema != null) {
            PoiDetailFragment fragment = new PoiDetailFragment();
            Bundle args = new Bundle();
            if (cinema.poiid != null) {
                args.putSerializable("poiid", cinema.poiid);
            }
            fragment.setArguments(args);
            replaceFragment(fragment, R.id.frame_root, true, null);
        }
    }
    
    /**
     * Returns true on every path. autoSelectDistrict true always refetches from the network, while
     * false loads only when nothing is loaded yet. loadType 0 shows the count prompt built from
     * the "site_num" config value, 1 clears the prompt, and any other value leaves it as it is.
     */
    boolean reload(boolean autoSelectDistrict, int loadType) {
        // Resetting to 0 makes the next onResume scroll back to the top of the new results.
        scrollState.scrollPosition = 0;
        attachTitleBar();
        //加载数据
        if (autoSelectDistrict) {
            refreshHelper.refreshFromNetwork();
        } else {
            refreshHelper.refreshIfNotLoaded();
        }
        //更新加载提示
        if (loadingPrompt != null) {
            switch (loadType) {
            case 0:
                loadingPrompt.setText(App.getInstance().getString(R.string.loading_num_prompt_search,
                        Integer.valueOf(getConfigService().getInt("site_num"))));
                break;
            case 1:
                loadingPrompt.setText((String) null);
                break;
            default:
                break;
            }
        }
        return true;
    }
    
    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
        getArguments();

        // The scroll state is created first because the filter bar presenter and the request
        // factory both read it.
        scrollState = new CinemaScrollState();
        View rootView = inflater.inflate(R.layout.fragment_cinema_list, container, false);

        // filter bar
        districtView = (TextView) rootView.findViewById(R.id.selector_district);
        sortView = (TextView) rootView.findViewById(R.id.selector_sort);
        filterBar = new CatalogSelectorPresenter(this, scrollState,
                false, getRootLayout(), null, false, districtView, false, sortView);
        filterBar.setListener(new CinemaFilterCallback(this));
        
        // list view
        listView = (BDPullToRefreshListView) rootView.findViewById(R.id.listview);
        // A divider height of 0 removes the list dividers between cinema rows.
        listView.onRelease().setDividerHeight(0);
        
        // data & refresh controller
        imageAdapter = new CinemaImageProvider(this);
        itemClickListener = new CinemaItemClickListener(this);
        dataLoader = new CinemaListLoader(this);
        // The controller ties the list view to the loader for data and to the click listener,
        // which also acts as the row adapter.
        refreshHelper =
                new PullToRefreshController(this, listView, dataLoader, itemClickListener);
        
        //loading prompt
        loadingPrompt = new LoadingTextState(App.getInstance().getString(R.string.loading_num_prompt_search,
                Integer.valueOf(getConfigService().getInt("site_num"))));
        refreshHelper.setTipsViewFactoryBuilder(new TipsViewFactoryBuilder(
                App.getInstance(), loadingPrompt));
        // The loading state view is shown until the first load reports a result.
        listView.showStateView(TipsViewType.LOADING, true);
        
        return rootView;
    }

    @Override
    protected final String getPageName() {
        return App.getInstance().getResources().getString(R.string.cinema_page);
    }
    
    @Override
    protected final void initContent() {
        super.initContent();
        reload(false, 0);
    }

    @Override
    public final boolean onBackKey() {
        // A back press closes the selector popup if it is showing, and is consumed then. Until
        // the filter bar and its helper exist, the superclass decides.
        if (filterBar == null || filterBar.getSelectorHelper() == null) {
            return super.onBackKey();
        } else {
            return filterBar.getSelectorHelper().dismissIfShowing().booleanValue();
        }
    }

    @Override
    public final Activity getHostActivity() {
        return getActivity();
    }
    
    @Override
    public final void goBack() {
        // The superclass goes back first; any open selector popup is then closed.
        super.goBack();
        if (filterBar != null) {
            if (null != filterBar.getSelectorHelper()) {
                filterBar.getSelectorHelper().dismiss();
            }
        }
    }
    
    @Override
    public void onDetach() {
        if (refreshHelper != null) {
            // A pending load is cancelled before detaching, so its result is not delivered to a
            // detached fragment.
            refreshHelper.cancelLoading();
        }
        super.onDetach();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        if (listView != null) {
            // The first visible row is saved so onResume can return to it.
            scrollState.scrollPosition = listView.onRelease().getFirstVisiblePosition();
        }
        if (filterBar != null) {
            filterBar.refreshSelector();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (filterBar != null) {
            filterBar.reload();
        }
        if (refreshHelper != null) {
            refreshHelper.releaseCommandCache();
        }
        // A position below 0 is skipped; it holds the initial -1 until reload or a catalog change
        // sets it to 0.
        if (listView != null && scrollState.scrollPosition >= 0) {
            listView.onRelease().setSelection(scrollState.scrollPosition);
        }
    }
}
