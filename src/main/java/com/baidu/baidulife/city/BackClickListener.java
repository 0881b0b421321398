/*
 * Forwards a click on the view it is attached to into the fragment's goBack; the fragment uses it
 * for the title bar's left button.
 */
package com.baidu.baidulife.city;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final BusinessAreaFragment fragment;

    BackClickListener(
            BusinessAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.goBack();
    }
}
