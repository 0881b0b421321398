/*
 * Routes a tap on the title bar's back button, set up in SearchHomeFragment.getTitleBarParam, to
 * that fragment's goBack.
 */
package com.baidu.baidulife.search;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
    
    final SearchHomeFragment fragment;

    BackClickListener2(SearchHomeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View button) {
        fragment.goBack();
    }
}
