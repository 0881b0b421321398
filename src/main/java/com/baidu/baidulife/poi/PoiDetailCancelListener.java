/*
 * Lets a user who dismisses the detail loading dialog abandon the pending detail request and leave
 * the PoiDetailFragment.
 */
package com.baidu.baidulife.poi;

import android.content.DialogInterface;

/**
 * On dialog cancel, the fragment's cancelDetailRequest runs before goBack.
 */
final class PoiDetailCancelListener implements DialogInterface.OnCancelListener {
    final PoiDetailFragment fragment;

    PoiDetailCancelListener(PoiDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        fragment.cancelDetailRequest();
        fragment.goBack();
    }

}
