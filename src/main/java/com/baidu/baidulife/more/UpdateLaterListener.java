/*
 * Negative button of the update dialog. It only dismisses the dialog and records a cancel
 * statistic under the about category; nothing is downloaded until the user checks again.
 */
package com.baidu.baidulife.more;

import android.content.Context;
import android.content.DialogInterface;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.StatHelper;

final class UpdateLaterListener implements DialogInterface.OnClickListener {
    final AboutFragment aboutFragment;

    UpdateLaterListener(AboutFragment fragment) {
        aboutFragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        // The button index is ignored, and the dialog closes before the statistic is sent.
        arg0.dismiss();

        Context ctx = App.getInstance();
        StatHelper.sendStat(
                ctx.getString(R.string.stat_id_update_cancle),
                ctx.getString(R.string.stat_category_about),
                ctx.getString(R.string.stat_unknown), null);
    }

}
