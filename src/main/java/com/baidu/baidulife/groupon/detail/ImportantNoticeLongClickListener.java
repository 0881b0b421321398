/*
 * Consumes every long press on the important notice web view by returning true and does nothing
 * else with it.
 */
package com.baidu.baidulife.groupon.detail;

import android.view.View;

final class ImportantNoticeLongClickListener implements View.OnLongClickListener {
    
    final ImportantNoticeHolder holder;
    
    ImportantNoticeLongClickListener(ImportantNoticeHolder h) {
        holder = h;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
