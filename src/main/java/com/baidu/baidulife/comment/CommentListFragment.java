/*
 * Shows the comments for one group-buy deal in a pull-to-refresh list. The constructor builds the
 * page request factory and the caching loader. createView then ties the list view, loader and
 * adapter together in a PullToRefreshController. initContent reads GROUPON_ID, which the factory
 * reads when building each page URL, and starts the first refresh; loading is cancelled on detach.
 */
package com.baidu.baidulife.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.ImageLoaderFragment;
import com.baidu.baidulife.view.pulltorefresh.BDPullToRefreshListView;
import com.baidu.baidulife.view.pulltorefresh.CachedDataCommand;
import com.baidu.baidulife.view.pulltorefresh.PageLoader;
import com.baidu.baidulife.view.pulltorefresh.PullToRefreshController;

public final class CommentListFragment extends ImageLoaderFragment {

    private PageLoader requestFactory;
    private CachedDataCommand loader;
    private PullToRefreshController refreshController;
    private CommentListAdapter adapter;
    private BDPullToRefreshListView listView;
    public String grouponId;


    /**
     * Both helpers receive this fragment: the factory reads grouponId from it, and the loader
     * keeps it as a back reference. The loader is also handed the factory, which builds its page
     * requests.
     */
    public CommentListFragment() {
        super();
        requestFactory = new CommentListRequestFactory(this);
        loader = new CommentListLoader(this, getMapiService(),
                requestFactory);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_comment_list, container,
                false);
        adapter = new CommentListAdapter(this, App.getInstance());
        listView = (BDPullToRefreshListView) view
                .findViewById(R.id.comment_list);
        listView.onRelease().setDivider(
                getResources().getDrawable(R.drawable.divider_land_solid));
        // refreshController exists only from this point on. initContent, onDetach and onResume
        // all use it.
        refreshController = new PullToRefreshController(this, listView,
                loader, adapter);
        return view;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.comment_list);
    }

    @Override
    protected void initContent() {
        super.initContent();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // grouponId must be set before refresh, because the first page URL is built from it;
            // without arguments it stays null and no tuanId parameter is sent.
            grouponId = bundle.getString("GROUPON_ID");
        }
        refreshController.refresh();
    }

    @Override
    public void onDetach() {
        refreshController.cancelLoading();
        super.onDetach();
    }

    @Override
    public void onResume() {
        // Releases the controller's cached command data each time the fragment comes back to the
        // front.
        refreshController.releaseCommandCache();
        super.onResume();
    }

}
