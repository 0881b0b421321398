/*
 * Handler for the "turn on" choice of the no-picture-mode prompt. It stores the setting in the app
 * components, switches the image loader into no-picture mode, and then reports a statistics event.
 * The dialog is not dismissed here.
 */
package com.baidu.baidulife.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.imagedownloader.ImageLoaderManager;
import com.baidu.baidulife.common.util.StatHelper;

final class RootNoPictureOnListener implements DialogInterface.OnClickListener {

    /**
     * 外部Activity
     */
    final RootActivity activity;

    RootNoPictureOnListener(RootActivity act) {
        activity = act;
    }

    /**
     * 点击开启按钮执行的操作
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // 更新配置
        App.getAppComponents().setNoPictureMode(
                true);

        // 图片下载器进入无图模式
        ImageLoaderManager.updateNetworkState(
                true);

        // 上报开启无图模式统计信息
        Context context = App.getInstance();
        // Sends the same startup category as the "later" choice, with on-specific id and extra
        // strings.
        StatHelper.sendStat(context.getString(R.string.state_id_nopicture_on), 
                context.getString(R.string.stat_category_startup), 
                context.getString(R.string.state_ext_nopicture_on), null);
    }
}
