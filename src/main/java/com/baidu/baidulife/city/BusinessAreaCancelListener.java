/*
 * Handles the user cancelling the loading dialog. It stops the fragment's pending tasks and shows
 * the no-data image in the fragment's error view, so the page is not left blank.
 */
package com.baidu.baidulife.city;

import android.content.DialogInterface;
import android.view.View;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;

final class BusinessAreaCancelListener implements DialogInterface.OnCancelListener {
    final BusinessAreaFragment fragment;

    BusinessAreaCancelListener(
            BusinessAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.fragment.cancelTasks();
        this.fragment.errorTipView.setImageDrawable(App.getInstance().getResources().getDrawable(R.drawable
                .icon_nodata));
        this.fragment.errorTipView.setVisibility(View.VISIBLE);
    }
}
