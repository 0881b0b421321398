/*
 * Click handler for MovieWebFragment's title-bar back button. It leaves the fragment through
 * goBack without stepping back through the WebView history.
 */
package com.baidu.baidulife.web;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    private final MovieWebFragment fragment;

    BackClickListener(MovieWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goBack();
    }
}
