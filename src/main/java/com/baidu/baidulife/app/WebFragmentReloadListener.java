/*
 * Reload button handler. It reaches the fragment through the web view client's fragment field.
 */
package com.baidu.baidulife.app;

import android.view.View;

/**
 * web页面刷新响应事件
 *
 */
final class WebFragmentReloadListener implements View.OnClickListener {

    /**
     * web客户端
     */
    final WebFragmentViewClient webClient;

    WebFragmentReloadListener(WebFragmentViewClient webClient) {
        this.webClient = webClient;

    }

    /**
     * 刷新点击事件：隐藏遮罩并重新加载页面
     */
    @Override
    public final void onClick(View v) {
        // The mask is hidden first so the reloaded page shows instead of the overlay.
        webClient.fragment.maskLayout.setVisibility(View.GONE);
        webClient.fragment.webView.reload();
    }
}
