/*
 * Handles a tap on the web-site row. It records the detail page's scroll position, sends a
 * statistics event carrying the holder's refer info and source, and asks the owning detail
 * fragment to open the web detail.
 */
package com.baidu.baidulife.groupon.detail;

import android.content.Context;
import android.view.View;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.groupon.GrouponDetailFragment2;

final class WebSiteClickListener implements android.view.View.OnClickListener {
    
    final GrouponWebSiteHolder holder;
    
    WebSiteClickListener(GrouponWebSiteHolder h) {
        holder = h;
    }

    @Override
    public final void onClick(View v) {
        // If the owner is null, the tap does nothing at all.
        final GrouponDetailFragment2 fragment = (GrouponDetailFragment2) holder.getOwner();
        if (fragment != null) {
            // The position is saved before the web detail opens.
            fragment.saveScrollPosition();
            Context context = App.getInstance().getApplicationContext();
            // The statistic's id, category and extra text come from string resources, and its
            // parameters come from the holder's referInfo and referSource.
            StatHelper.sendStat(context.getResources().getString(R.string.stat_id_tuangou_detail_webvi),
                context.getResources().getString(R.string.stat_category_tuangou_detail),
                context.getResources().getString(R.string.stat_ext_tuangou_detail_webvi),
                StatHelper.buildStatParams(holder.referInfo, holder.referSource));
            
            fragment.openWebDetail();
        }
    }

}
