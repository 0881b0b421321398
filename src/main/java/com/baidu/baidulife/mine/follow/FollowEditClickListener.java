/*
 * Handles the follow title bar's right button: each click flips the owner's editing flag, attaches
 * the title bar again and toggles the list fragment's edit mode.
 */
package com.baidu.baidulife.mine.follow;

import android.view.View;

final class FollowEditClickListener implements View.OnClickListener {
    final FollowContainerFragment owner;

    FollowEditClickListener(FollowContainerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (owner.editing) {
        	owner.editing = false;
        } else {
        	owner.editing = true;
        }

        // The flag is set first so both calls see the new mode; listFragment must already be
        // assigned by initContent.
        owner.attachTitleBar();
        owner.listFragment.toggleEditMode();
    }
}
