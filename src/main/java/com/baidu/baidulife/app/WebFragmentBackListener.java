/*
 * Back button handler for the web page title bar. Each click is passed to the fragment's goBack.
 */
package com.baidu.baidulife.app;

import android.view.View;

final class WebFragmentBackListener implements View.OnClickListener {

    final WebViewFragment fragment;

    WebFragmentBackListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.goBack();
    }
}
