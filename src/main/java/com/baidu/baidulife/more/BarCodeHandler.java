/*
 * Receives BarCodeUtils results for MoreFragment. Messages arriving after the fragment has been
 * detached are dropped without touching the UI. Otherwise the loading dialog is hidden for every
 * message, and only code 0 also shows the barcode parse-error toast.
 */
package com.baidu.baidulife.more;

import android.os.Handler;
import android.os.Message;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;

final class BarCodeHandler extends Handler {
    final MoreFragment moreFragment;

    BarCodeHandler(MoreFragment frag) {
        super();
        moreFragment = frag;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (moreFragment.isDetached()) {
            return;
        }
        moreFragment.dismissLoading();
        switch (msg.what) {
        case 0:
            String errTip = App.getInstance().getString(
                    R.string.barcode_parse_error);
            moreFragment.showToast(errTip);
            break;
        default:
            break;
        }
    }

}
