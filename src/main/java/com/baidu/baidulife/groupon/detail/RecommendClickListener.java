/*
 * Handles a tap on one recommended groupon row built by RecommendController. It updates the
 * controller's shared referInfo, sends a stat whose id and category come from the recommendation
 * type, and opens a new GrouponDetailFragment2 for the tapped item in the root frame. Because
 * referInfo lives on the controller, each click overwrites the fields it sets, and later clicks
 * see the changed object.
 */
package com.baidu.baidulife.groupon.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.model.SearchParams;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.groupon.GroupDetailResult;
import com.baidu.baidulife.groupon.GrouponDetailFragment2;
import com.baidu.baidulife.groupon.GrouponItem;

import java.util.Map;

/**
 * 推荐项点击监听器
 */
final class RecommendClickListener implements View.OnClickListener {
    /**
     * Picks the stat strings: statId and statName are read as string resource ids.
     */
    private final RecommType type;
    /**
     * The tapped item. Its groupon_id opens the next page, and its s value, when set, becomes the
     * stat source.
     */
    private final GrouponItem geo;
    final RecommendController owner;
    RecommendClickListener(RecommendController owner, GrouponItem geo, RecommType type) {
        this.owner = owner;
        this.geo = geo;
        this.type = type;
    }
    @Override
    public final void onClick(View v) {
        GrouponDetailFragment2 owner = (GrouponDetailFragment2)this.owner.getOwner();
        if (owner == null) {
            return;
        }

        GroupDetailResult detail = (GroupDetailResult)this.owner.getData();
        // An existing referInfo gets the current deal's cn_name as source_site, or an empty string
        // when there is no deal. A missing one is replaced by a new SearchParams, and source_site
        // is not set here.
        if (this.owner.referInfo != null) {
			if (detail.tuan != null) {
				this.owner.referInfo.source_site = detail.tuan.cn_name;
			} else {
				this.owner.referInfo.source_site = "";
			}
		} else {
			this.owner.referInfo = new SearchParams();
		}
		
        Context context =App.getInstance();
        // refer is rewritten on every click, and its value is sent as the second argument of
        // sendStat.
        this.owner.referInfo.refer = context.getResources().getString(R.string.groupon_detail);
        String referValue = this.owner.referInfo.refer;
        String id = context.getString(type.statId);
        String category = context.getString(type.statName);
        Map params = null;
        // The item's own s value comes first; only when it is empty or null does the controller's
        // referSource go into the stat params.
        if (!DataUtils.isEmptyOrNull(geo.s)) {
        	params = StatHelper.buildStatParams(this.owner.referInfo, geo.s);
        } else {
        	params = StatHelper.buildStatParams(this.owner.referInfo, this.owner.referSource);
       	}
        
        StatHelper.sendStat(id, referValue, category, params);

        Bundle bundle = new Bundle();
        // Both keys carry the tapped item's id, and the bundle goes to replaceFragment instead of
        // setArguments.
        bundle.putString("grouponid", geo.groupon_id);
        bundle.putString("from_grouponid", geo.groupon_id);
        owner.replaceFragment(new GrouponDetailFragment2(), R.id.frame_root, true, bundle);
    }
}
