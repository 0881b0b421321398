/*
 * Dialog cancel listener that has its PoiDetailFragment cancel the pending attention request
 * through cancelAttentionRequest.
 */
package com.baidu.baidulife.poi;

import android.content.DialogInterface;

final class PoiDialogCancelFirstListener implements DialogInterface.OnCancelListener {
    final PoiDetailFragment outer;

    PoiDialogCancelFirstListener(final PoiDetailFragment outer) {
        this.outer = outer;
    }


    @Override
    // OnCancelListener
    public final void onCancel(final DialogInterface dialog) {
        outer.cancelAttentionRequest();
    }
}
