/*
 * Handles cancelling the review loading dialog: it aborts the fragment's pending request before
 * leaving the screen.
 */
package com.baidu.baidulife.poi;

import android.content.DialogInterface;

final class PoiCommentCancelListener implements DialogInterface.OnCancelListener {
    final PoiCommentFragment fragment;

    PoiCommentCancelListener(PoiCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        fragment.cancelReviewRequest();
        fragment.goBack();
    }

}
