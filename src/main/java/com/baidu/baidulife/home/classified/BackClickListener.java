/*
 * Title-bar back-button handler: each click is passed to the owning fragment's goBack, which
 * defers to the base fragment.
 */
package com.baidu.baidulife.home.classified;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final ClassifiedGrouponFragment owner;

    BackClickListener(ClassifiedGrouponFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.goBack();
    }
}
