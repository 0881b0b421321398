/*
 * Shows the groupon and coupon items of one special topic in a pull-to-refresh list. createView
 * reads the topic and the enableback flag from the arguments. It then wires a request builder, a
 * response parser and a list adapter into a PullToRefreshController and starts the first load. The
 * package-private fields are shared with those helpers and with the posted runnables, which read
 * the topic, the screen width and the header views and set the image options. goBack returns to
 * HomeFragment when enableback is 1 and otherwise uses the default back behaviour.
 */
package com.baidu.baidulife.specialtopic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.ImageLoaderFragment;
import com.baidu.baidulife.common.ParamKeys;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.home.HomeFragment;
import com.baidu.baidulife.view.pulltorefresh.BDPullToRefreshListView;
import com.baidu.baidulife.view.pulltorefresh.CachedDataCommand;
import com.baidu.baidulife.view.pulltorefresh.PageLoader;
import com.baidu.baidulife.view.pulltorefresh.PullToRefreshController;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 特卖精选列表详情页
 * 
 */
public final class SpecialTopicDetailFragment extends ImageLoaderFragment {   
    Handler handler = new Handler();
    SpecialTopicListAdapter adapter;
    /**
     * Read once when the fragment is created; it is used as the header image width and, halved, as
     * its height.
     */
    int screenWidth = App.getInstance().getResources().getDisplayMetrics().widthPixels;
    DisplayImageOptions imageOptions;
    SpecialTopic topic;
    private boolean enableBack;
    ImageView headerImage;
    View headerView;
    private BDPullToRefreshListView listView;
    PullToRefreshController refresher;

    // 统计团购项点击，RowIndex 为点击行号
    static void sendGrouponClickStat(GrouponChoice choice, int rowIndex) {
        Context context = App.getInstance();
        String statId = context.getString(R.string.stat_id_special_topic_groupon);
        String pageName = context.getString(R.string.specail_detail);
        String statExt = context.getString(R.string.stat_ext_special_topic_groupon);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("RowIndex", String.valueOf(rowIndex));
        // The source key is sent only when s is non-empty, so items without it report just the row
        // index.
        if (!DataUtils.isEmptyOrNull(choice.s)) {
            params.put(ParamKeys.sourceKey, choice.s);
        }
        StatHelper.sendStat(statId, pageName, statExt, params);
    }

    @Override
    protected String getPageName() {
        return App.getInstance().getString(R.string.specail_detail);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_special_topic_detail, container, false);
        Bundle b = getArguments();
        // Without arguments the page leaves at once, and refresher stays null, so no load starts
        // below.
        if (b == null) {
            goBack();
        } else {
            // Any value other than 1, including a missing key, which Bundle reads as 0, leaves
            // enableBack false.
            int enableBack = b.getInt("enableback");
            if (enableBack == 1) {
                this.enableBack = true;
            } else {
                this.enableBack = false;
            }
            Serializable specail = b.getSerializable("specailTopic");
            if (specail == null || !(specail instanceof SpecialTopic)) {
                // Posted rather than run directly, so the toast and goBack happen after createView
                // has returned its view.
                handler.post(new ShowErrorRunnable(this));
            } else {
                topic = (SpecialTopic) specail;
                listView = (BDPullToRefreshListView) view.findViewById(R.id.list_specail_topic_detail);
                // The header is only inflated here; HeaderImageRunnable adds it to the adapter
                // once a response carries a picture.
                View header = LayoutInflater.from(App.getInstance()).inflate(R.layout.list_head_special_topic_detail, null);
                headerImage = (ImageView) header.findViewById(R.id.img_icon_special_topic_detail);
                headerView = header;
                listView.disableLoad();
                listView.onRelease().setDividerHeight(0);
                listView.setImageLoader(getImageLoader());
                PageLoader pageLoader = new SpecialTopicRequestBuilder(this);
                CachedDataCommand dataParser = new SpecialTopicDataParser(this, getMapiService(),
                        pageLoader);
                adapter = new SpecialTopicListAdapter(this);
                refresher = new PullToRefreshController(this,
                        listView, dataParser, adapter);
            }
        }
        // refresher is set only when the topic argument was valid, so the first load starts only
        // on that path.
        if (refresher != null) {
            refresher.refresh();
        }
        return view;
    }

    @Override
    protected void initContent() {
        super.initContent();
    }

    /**
     * Routes the back key through goBack, so enableback is honoured.
     */
    @Override
    public boolean onBackKey() {
        goBack();
        return true;
    }

    @Override
    public void goBack() {
        if (enableBack) {
            //需要能够返回首页模块时，需要加此逻辑
            replaceFragment(new HomeFragment(), R.id.frame_root, false, null);
        } else {
            super.goBack();
        }
    }
    
    @Override
    public void onDetach() {
        // Cancels any load in progress before the fragment detaches; refresher is null when
        // createView exited early.
        if (refresher != null) {
            refresher.cancelLoading();
        }
        super.onDetach();
    }
    
    @Override
    public void onResume() {
        // The check is needed because refresher is null when createView took an early exit.
        if(refresher != null){
            refresher.releaseCommandCache();
        }
        super.onResume();
    }
}
