/*
 * Consumes every long press on the agent notice web view by returning true and does nothing else
 * with it.
 */
package com.baidu.baidulife.groupon.detail;

import android.view.View;

final class AgentNoticeLongClickListener implements View.OnLongClickListener {
    
    final AgentNoticeHolder holder;
    
    AgentNoticeLongClickListener(AgentNoticeHolder h) {
        holder = h;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
    
}
