/*
 * When the user cancels the loading dialog during a barcode lookup, this stops the tasks of
 * MoreFragment's current BarCodeUtils. Before the first scan the field is null and nothing
 * happens.
 */
package com.baidu.baidulife.more;

import android.content.DialogInterface;

final class BarCodeCancelListener implements DialogInterface.OnCancelListener {
    final MoreFragment moreFragment;

    BarCodeCancelListener(MoreFragment frag) {
        moreFragment = frag;
    }

    @Override
    public final void onCancel(DialogInterface arg0) {
        if (moreFragment.barCodeUtils != null) {
            moreFragment.barCodeUtils.cancelTasks();
        }
    }

}
