/*
 * Handles clicks on the agent notice title row by reading the holder's expanded flag, switching
 * the content's visibility and then flipping the flag.
 */
package com.baidu.baidulife.groupon.detail;

import android.view.View;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;

final class AgentNoticeToggleListener implements android.view.View.OnClickListener {
    
    final AgentNoticeHolder holder;
    
    AgentNoticeToggleListener(AgentNoticeHolder h) {
        holder = h;
    }

    @Override
    public final void onClick(View v) {
        // When collapsed, this shows the web view and divider with an up arrow. When expanded, it
        // sets both to GONE and shows a down arrow.
        if (!holder.expanded) {
            holder.arrowIcon.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.groupon_detial_up_arrow));
            holder.contentWeb.setVisibility(View.VISIBLE);
            holder.dividerLayout.setVisibility(View.VISIBLE);
        } else {
            holder.arrowIcon.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.groupon_detial_down_arrow));
            holder.contentWeb.setVisibility(View.GONE);
            holder.dividerLayout.setVisibility(View.GONE);
        }
        // The flag flips after the views change, so the branch above always sees the state from
        // before this click.
        holder.expanded = !holder.expanded;
    }
    
}
