/*
 * When the user cancels the loading dialog, hides it through the handler and then lets the handler
 * cancel its own pending request.
 */
package com.baidu.baidulife.order;

import android.content.DialogInterface;

final class LoadingCancelListener implements DialogInterface.OnCancelListener {
    final LoadingHandler loadingHandler;

    LoadingCancelListener(LoadingHandler loadingHandler) {
        this.loadingHandler = loadingHandler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        loadingHandler.hideLoading();
        loadingHandler.onCancelled();
    }
}
