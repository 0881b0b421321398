package com.baidu.baidulife.base;

import android.view.View;

/**
 * Back button of the title bar. It goes through goBack, so a subclass's onWebBack still
 * applies.
 */
final class BackClickListener implements View.OnClickListener {
    final WebFragment fragment;

    BackClickListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.goBack();
    }
}
