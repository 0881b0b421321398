/*
 * Dialog cancel listener that has its PoiDetailFragment drop the pending movie request through
 * cancelMovieRequest whenever the dialog is cancelled.
 */
package com.baidu.baidulife.poi;

import android.content.DialogInterface;

final class PoiDialogCancelSecondListener implements DialogInterface.OnCancelListener {
    final PoiDetailFragment outer;

    PoiDialogCancelSecondListener(final PoiDetailFragment outer) {
        this.outer = outer;
    }



    @Override
    // OnCancelListener
    public final void onCancel(final DialogInterface dialog) {
        final PoiDetailFragment fragment = outer;
        fragment.cancelMovieRequest();
    }
}
