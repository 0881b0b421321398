/*
 * Handles a cancel of AboutFragment's loading dialog during an update check: it aborts the stored
 * request, hides the dialog and shows the check-failed toast. If no request has been stored yet,
 * nothing is done beyond the dialog closing itself.
 */
package com.baidu.baidulife.more;

import android.content.DialogInterface;

import com.baidu.baidulife.R;

final class UpdateCancelListener implements DialogInterface.OnCancelListener {
    final AboutFragment aboutFragment;

    UpdateCancelListener(AboutFragment fragment) {
        aboutFragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface arg0) {
        // Cancel the update check request
        if (aboutFragment.updateRequest != null) {
            // updateRequest is read at cancel time, so the abort targets the request from the
            // latest click.
            aboutFragment.getMapiService().abort(aboutFragment.updateRequest, aboutFragment, true);
            aboutFragment.dismissLoading();
            aboutFragment.showToast(aboutFragment.resources.getString(R.string.about_check_update_fail));
        }
    }

}
