/*
 * Hosts a pull-to-refresh list of groupons filtered by category, area, sort and popup filters.
 * createView builds a ClassifiedState from the fragment arguments. It then wires the list, the
 * paging loader, the catalog presenter and the filter popup, all of which share that state and
 * call back into this fragment. Each filter selection ends in updateLoadingPrompt, which
 * re-attaches the title bar and restarts loading. The loader first checks that the catalog data
 * and the filter config are loaded before pages are requested. onPause and onResume save and
 * restore the list's scroll position through the state.
 */
package com.baidu.baidulife.home.classified;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.ImageLoaderFragment;
import com.baidu.baidulife.catalog.ActivityHost;
import com.baidu.baidulife.catalog.CatalogSelectorPresenter;
import com.baidu.baidulife.catalog.FirstCatalog;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.view.TitleBar;
import com.baidu.baidulife.view.TitleBarBuilder;
import com.baidu.baidulife.view.popup.PopupController;
import com.baidu.baidulife.view.pulltorefresh.BDPullToRefreshListView;
import com.baidu.baidulife.view.pulltorefresh.LoadingTextState;
import com.baidu.baidulife.view.pulltorefresh.PullToRefreshController;
import com.baidu.baidulife.view.pulltorefresh.TipsViewFactoryBuilder;
import com.baidu.baidulife.view.pulltorefresh.TipsViewType;
import com.baidu.tuanlib.service.request.RequestSpec;

public final class ClassifiedGrouponFragment extends ImageLoaderFragment implements ActivityHost {
    /**
     * Shared with the listeners, the loader and the request factory. It is null until createView
     * runs.
     */
    ClassifiedState state;
    TextView districtView;
    TextView categoryView;
    TextView sortView;

    CatalogSelectorPresenter filterHelper;
    PopupController popupMenu;
    RequestSpec request;

    private BDPullToRefreshListView listView;
    private PullToRefreshController refresher;
    private GrouponItemClickListener itemClickListener;
    /**
     * Built when the fragment is constructed. The request factory it wraps reads the state only
     * inside loadPage, after createView has set it.
     */
    final GrouponPagingLoader loader = new GrouponPagingLoader(this);
    private LoadingTextState loadingPrompt;

    /**
     * messageId 0 sets the prompt to the site-count text, 1 clears it, and any other value leaves
     * it as it is. Returns true on every path.
     */
    boolean updateLoadingPrompt(final boolean dirty, final int messageId) {
        attachTitleBar();

        // A dirty reload discards the current results: the scroll position goes back to 0 and the
        // list refetches from the network. Otherwise the list loads only if nothing has been
        // loaded yet.
        if (dirty) {
            state.scrollPosition = 0;
            refresher.refreshFromNetwork();
        } else {
            refresher.refreshIfNotLoaded();
        }
        if (null != loadingPrompt) {
            switch (messageId) {
                case 0: {
                    loadingPrompt.setText(App.getInstance().getString(
                            R.string.loading_num_prompt_search, getConfigService().getInt("site_num")));
                    break;
                }
                case 1: {
                    loadingPrompt.setText((String) null);
                    break;
                }
                default: {
                    // Do nothing.
                    break;
                }
            }
        }
        return true;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // The state is rebuilt from the arguments on every view creation, so filters held in an
        // earlier state object are not carried over.
        state = new ClassifiedState(getArguments());

        View v = inflater.inflate(R.layout.fragment_categoried_groupon_list, container, false);
        final ViewGroup rootView = (ViewGroup) v;
        // The popup is created only once and reused if the view is recreated. It is offset by the
        // title bar height, truncated to whole pixels.
        if (null == popupMenu) {
            float titleBarHeight = App.getInstance().getResources().getDimension(R.dimen.title_bar_height);
            popupMenu = new PopupController(App.getInstance(), rootView, (int) titleBarHeight);

            popupMenu.setListener(new FilterPopupListener(this));
        }

        listView = (BDPullToRefreshListView) v.findViewById(R.id.groupon_list);
        listView.onRelease().setDividerHeight(0);
        listView.setImageLoader(getImageLoader());
        itemClickListener = new GrouponItemClickListener(this);
        // The click listener is also the list adapter, since it extends HeaderFooterAdapter.
        refresher = new PullToRefreshController(this, listView, loader, itemClickListener);
        // The same LoadingTextState object goes to the tips factory, so the setText calls in
        // updateLoadingPrompt act on the object the tips views are built from.
        loadingPrompt = new LoadingTextState(App.getInstance().getString(
                R.string.loading_num_prompt_search, getConfigService().getInt("site_num")));
        refresher.setTipsViewFactoryBuilder(new TipsViewFactoryBuilder(App.getInstance(), loadingPrompt));
        listView.showStateView(TipsViewType.LOADING, true);

        districtView = (TextView) v.findViewById(R.id.selector_district);
        categoryView = (TextView) v.findViewById(R.id.selector_category);
        sortView = (TextView) v.findViewById(R.id.selector_sort);
        // The presenter drives the category, district and sort views and reports choices to
        // ClassifiedFilterListener, which is set on the next line.
        filterHelper = new CatalogSelectorPresenter(this, state, true, getContent(), categoryView,
                                                    true, districtView,
                                                    true, sortView);
        filterHelper.setListener(new ClassifiedFilterListener(this));

        // Replaces the -1 the state starts with, so onResume restores to the top until onPause
        // records a real position.
        state.scrollPosition = 0;

        return v;
    }

    @Override
    protected String getPageName() {
        return App.getInstance().getString(R.string.classified_groupon_list);
    }

    @Override
    protected void initContent() {
        super.initContent();

        // The first load is not dirty, so it fetches only when nothing has been loaded yet, and it
        // shows the site-count prompt.
        updateLoadingPrompt(false, 0);
    }

    /**
     * A back press first closes the selector popup if it is showing. Before the presenter exists,
     * the default applies.
     */
    @Override
    public boolean onBackKey() {
        if (null == filterHelper || null == filterHelper.getSelectorHelper()) {
            return super.onBackKey();
        } else {
            return filterHelper.getSelectorHelper().dismissIfShowing();
        }
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void goBack() {
        super.goBack();
    }

    @Override
    public TitleBar getTitleBarParam() {
        // When the state is dirty (set in ClassifiedFilterListener.refresh), the title follows the
        // selected catalog. A second-level name is used only for an index above 0 that lies inside
        // the list: index 2 of 3 names shows secondcataloglist[2], while index 0 shows the
        // first-level name. With no catalog selected, the page name is used.
        TitleBarBuilder titleBuilder = new TitleBarBuilder();

        String title;
        if (state.dirty) {
            FirstCatalog first = state.getFirstCatalog();

            if (null == first) {
                title = getPageName();
            } else if (null != first.secondcataloglist
                    && state.getSecondIndex() > 0 && state.getSecondIndex() < first.secondcataloglist.length) {
                title = first.secondcataloglist[state.getSecondIndex()].secondcatalogname;
            } else {
                title = first.firstcatalogname;
            }
        } else {
            // Before that point, a name passed in the arguments comes first, then the first-level
            // name when a category id was given, and otherwise the page name.
            if (!DataUtils.isEmptyOrNull(state.title)) {
                title = state.title;
            } else if (!DataUtils.isEmptyOrNull(state.categoryId)) {
                FirstCatalog first = state.getFirstCatalog();
                if (null != first) {
                    title = first.firstcatalogname;
                } else {
                    title = getPageName();
                }
            } else {
                title = getPageName();
            }
        }
        titleBuilder.setTitle(title);

        titleBuilder.setLeftButton(R.drawable.icon_btn_back, new BackClickListener(this));
        titleBuilder.setRightButton(0, null);
        return titleBuilder.build();
    }

    @Override
    public void onDetach() {
        // Stops any load in flight before the fragment detaches.
        if (null != refresher) {
            refresher.cancelLoading();
        }
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != filterHelper) {
            filterHelper.refreshSelector();
        }
        if (null != listView) {
            // Records the first visible row for onResume to restore.
            state.scrollPosition = listView.onRelease().getFirstVisiblePosition();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != filterHelper) {
            filterHelper.reload();
        }
        if (null != listView) {
            listView.postInvalidate();
        }
        if (null != refresher) {
            refresher.releaseCommandCache();
        }
        // Restored only when a position has been recorded (0 or more).
        if (null != listView && state.scrollPosition >= 0) {
            listView.onRelease().setSelection(state.scrollPosition);
        }
    }
}
