/*
 * Hides the client's progress bar when run, but only if progress is still at 100 or more, so a
 * load that restarted during the delay keeps its bar visible.
 */
package com.baidu.baidulife.common.webview;

import android.view.View;

final class ProgressHideRunnable implements Runnable {
    final ProgressWebChromeClient client;

    ProgressHideRunnable(ProgressWebChromeClient client) {
        super();
        this.client = client;
    }

    @Override
    public void run() {
        if (client.progressBar.getProgress() >= 100) {
            client.progressBar.setVisibility(View.GONE);
        }
    }
}
