/*
 * Lists promoted apps in a pull-to-refresh list and opens an app's link when it is chosen.
 * createView builds the adapter, an AppListSource that supplies the request, an OtherAppLoader
 * that runs it on the service, and a PullToRefreshController that ties them to the list, then
 * starts the first load at once. The controller is canceled on detach and its command cache is
 * released on resume.
 */
package com.baidu.baidulife.more;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.ImageLoaderFragment;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.view.pulltorefresh.BDPullToRefreshListView;
import com.baidu.baidulife.view.pulltorefresh.PullToRefreshController;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class OtherAppFragment extends ImageLoaderFragment {

    private BDPullToRefreshListView appListView;
    /**
     * Shared by every instance and built on first use by getIconOptions.
     */
    static DisplayImageOptions iconOptions;

    private int firstVisiblePosition = -1;
    PullToRefreshController refresher;
    private OtherAppAdapter adapter;

    /**
     * Does nothing for a null entry or an empty link. Otherwise it records a statistic whose extra
     * field is the formatted string with the app title, or "" when the title is null or empty, and
     * then opens the link with a VIEW intent.
     */
    static void openApp(OtherAppFragment fragment, AppInfo info) {
        if (info != null && !TextUtils.isEmpty(info.app_url)) {
            Context ctx = App.getInstance();
            StatHelper.sendStat(ctx.getString(R.string.stat_more_jingpin_id),
                    ctx.getString(R.string.stat_category_more),
                    info.app_title != null && !info.app_title.equals("")
                    ? App.getInstance().getResources().getString(R.string.stat_more_jingpin_id, info.app_title) : "", null);
            Uri uri = Uri.parse(info.app_url);
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * Builds one option set on first call: the loading icon is shown while an image loads and for
     * an empty URI, and images are cached in memory and on disk.
     */
    static DisplayImageOptions getIconOptions() {
        if (iconOptions == null) {
            iconOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.icon_loading)
                    .showImageForEmptyUri(R.drawable.icon_loading).cacheInMemory().cacheOnDisc()
                    .build();
        }
        return iconOptions;
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup group) {
        View view = inflater.inflate(R.layout.fragment_other_app, group, false);

        appListView = (BDPullToRefreshListView) view
                .findViewById(R.id.app_list);
        
        appListView.onRelease().setDividerHeight(1);

        appListView.onRelease().setDivider(App.getInstance().getResources().getDrawable(R.drawable.divider_land_solid));
        appListView.onRelease().setOnItemClickListener(adapter);

        adapter = new OtherAppAdapter(this, (byte) 0);

        AppListSource source = new AppListSource(this);

        OtherAppLoader pager = new OtherAppLoader(this, getMapiService(), source);
        refresher = new PullToRefreshController(this, appListView, pager, adapter);

        // The first page is requested as soon as the view is created.
        refresher.refresh();

        return view;
    }

    @Override
    protected final String getPageName() {
        return App.getInstance().getString(R.string.other_app);
    }

    @Override
    public final void onDetach() {
        // Cancels pending loads so no result is delivered after detach. refresher is assigned only
        // in createView, so that must have run first.
        refresher.cancelLoading();
        super.onDetach();
    }

    @Override
    public final void onPause() {

        // Records the first visible row only when the view exists; the field starts at -1.
        if (appListView != null) {
            firstVisiblePosition = appListView.onRelease()
                    .getFirstVisiblePosition();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {

        // The command cache is released before the base class resumes.
        refresher.releaseCommandCache();
        super.onResume();
    }
}
