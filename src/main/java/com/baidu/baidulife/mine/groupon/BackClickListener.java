/*
 * Title-bar back button handler that passes each click to the owning MyGrouponFragment's goBack.
 */
package com.baidu.baidulife.mine.groupon;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        fragment.goBack();
    }

    final MyGrouponFragment fragment;

    BackClickListener(final MyGrouponFragment fragment) {
        this.fragment = fragment;
    }

}
