/*
 * Sends a click on the title bar's back button to the fragment's goBack, which hides the soft
 * keyboard before leaving.
 */
package com.baidu.baidulife.search;

import android.view.View;

/**
 * 返回键单击监听器.
 */
final class BackClickListener implements View.OnClickListener {

    /** 拥有者. */
    final SearchInputFragment owner;

    /**
     * 构造.
     * @param owner 拥有者
     */
    BackClickListener(SearchInputFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.goBack();
    }
}
