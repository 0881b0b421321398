/*
 * Back-button handler for the follow title bar; each click calls goBack on the owning
 * FollowContainerFragment.
 */
package com.baidu.baidulife.mine.follow;

import android.view.View;

final class FollowReturnClickListener implements View.OnClickListener {
    final FollowContainerFragment owner;

    FollowReturnClickListener(FollowContainerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.goBack();
    }

}
