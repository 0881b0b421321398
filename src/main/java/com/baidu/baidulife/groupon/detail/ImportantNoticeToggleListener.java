/*
 * Handles clicks on the important notice title row. It reads the holder's expanded flag, switches
 * the content layout and divider, and then flips the flag.
 */
package com.baidu.baidulife.groupon.detail;

import android.view.View;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;

final class ImportantNoticeToggleListener implements android.view.View.OnClickListener {
    
    final ImportantNoticeHolder holder; 
    
    ImportantNoticeToggleListener(ImportantNoticeHolder h) {
        holder = h;
    }

    @Override
    public final void onClick(View v) {
        // Clicks from any view other than the holder's title row are ignored.
        if (v == holder.titleLayout) {
            if (!holder.expanded) {
                holder.arrowIcon.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.groupon_detial_up_arrow));
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.dividerLayout.setVisibility(View.VISIBLE);
            } else {
                holder.arrowIcon.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.groupon_detial_down_arrow));
                holder.contentLayout.setVisibility(View.GONE);
                // Collapsing sets the content to GONE but the divider only to INVISIBLE, so the
                // divider keeps its space in the layout.
                holder.dividerLayout.setVisibility(View.INVISIBLE);
            }
            // The flag flips after the views change, so the check above sees the state from before
            // this click.
            holder.expanded = !holder.expanded;
        }
    }
}
