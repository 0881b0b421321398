/*
 * Runs when the loading dialog from onRequestStart is cancelled: it aborts the hot-search request
 * if one exists, then leaves through goBack.
 */
package com.baidu.baidulife.search;

import android.content.DialogInterface;

final class SearchCancelListener implements DialogInterface.OnCancelListener {
    
    final SearchHomeFragment fragment;

    SearchCancelListener(SearchHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (fragment.request != null) {
            fragment.getMapiService().abort(fragment.request, fragment, true);
        }
        fragment.goBack();

    }
    
}
