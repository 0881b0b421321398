/*
 * Handler for the "later" choice of the no-picture-mode prompt. It closes the dialog and reports a
 * statistics event built from string resources.
 */
package com.baidu.baidulife.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.StatHelper;

final class RootNoPictureLaterListener implements DialogInterface.OnClickListener {

    /**
     * 外部Activity
     */
    final RootActivity activity;

    RootNoPictureLaterListener(RootActivity act) {
        activity = act;
    }

    /**
     * 点击下次操作
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // The dialog is dismissed before the statistics call, so it closes even if reporting
        // fails.
        dialog.dismiss();

        // 上报无图模式下次再说的统计信息
        Context context = App.getInstance();
        // The application instance is used as the context, so the strings resolve without using
        // the activity.
        StatHelper.sendStat(context.getString(R.string.state_id_nopicture_nextime), 
                    context.getString(R.string.stat_category_startup), 
                    context.getString(R.string.state_ext_nopicture_nextime), null);
    }

}
