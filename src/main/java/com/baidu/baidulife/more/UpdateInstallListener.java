/*
 * Positive button of the update dialog. It opens the download address in UpdateInfo.file with a
 * VIEW intent, dismisses the dialog and records an update statistic. The UpdateInfo is captured
 * when AboutFragment.onRequestFinish builds the dialog.
 */
package com.baidu.baidulife.more;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.update.UpdateInfo;

final class UpdateInstallListener implements DialogInterface.OnClickListener {
    final AboutFragment aboutFragment;
    private final UpdateInfo updateInfo;

    UpdateInstallListener(AboutFragment fragment, UpdateInfo info) {
        aboutFragment = fragment;
        updateInfo = info;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Uri.parse throws on a null string, so the reply must always include file.
        Uri url = Uri.parse(updateInfo.file);
        intent.setData(url);
        // The download is handled by whatever app claims the URI; the fragment itself stays open.
        aboutFragment.startActivity(intent);
        arg0.dismiss();

        Context ctx = App.getInstance();
        StatHelper.sendStat(
                ctx.getString(R.string.stat_id_update_update),
                ctx.getString(R.string.stat_category_about),
                ctx.getString(R.string.stat_ext_update_update), null);
    }

}
