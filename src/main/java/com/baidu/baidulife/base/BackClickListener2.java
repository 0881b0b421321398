/*
 * Click handler that sends the owning ImageLoaderFragment back by calling its goBack whenever the
 * bound view is tapped.
 */
package com.baidu.baidulife.base;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
    final ImageLoaderFragment owner;

    BackClickListener2(ImageLoaderFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.goBack();
    }
}
