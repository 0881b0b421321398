/*
 * Back-button handler for the groupon detail title bar, which calls goBack on the owning
 * GrouponDetailFragment when tapped.
 */
package com.baidu.baidulife.groupon;

import android.view.View;

final class DetailBackListener implements View.OnClickListener {
    final GrouponDetailFragment owner;

    DetailBackListener(GrouponDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.goBack();
    }
}
