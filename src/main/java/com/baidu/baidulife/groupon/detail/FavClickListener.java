/*
 * The first click listener put on the favourite button by GrouponDetailHolder.initViews.
 * setFavClickListener can replace it.
 */
package com.baidu.baidulife.groupon.detail;

import android.view.View;

final class FavClickListener implements View.OnClickListener {
    
    final GrouponDetailHolder holder;
    
    FavClickListener(GrouponDetailHolder h) {
        holder = h;
    }

    @Override
    public final void onClick(View v) {
    }

}
