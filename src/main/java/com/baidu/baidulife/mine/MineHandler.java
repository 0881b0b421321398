/*
 * Applies messages posted by MineFragment and the request callbacks to the fragment's views: promo
 * counts, error toasts, the game entry's visibility in offline-lottery mode, and the voucher tag.
 * Each message's what selects the case and obj carries the payload. OFFLINE_ERROR and
 * VOUCHER_ERROR reach the default branch and change nothing.
 */
package com.baidu.baidulife.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.splash.OfflineLotteryResponse;

final class MineHandler extends Handler {
    static final int BACKGROUND_TASK_SUCCESS = 1;
    static final int BACKGROUND_TASK_FAILURE = 2;
    static final int OFFLINE_SUCCESS = 3;
    static final int OFFLINE_ERROR = 4;
    static final int VOUCHER = 5;
    static final int VOUCHER_ERROR = 6;

    final MineFragment owner;

    MineHandler(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        Object obj = msg.obj;
        switch (msg.what) {
            case BACKGROUND_TASK_SUCCESS:
                owner.updateStats((MineCount) obj);
                break;
            case BACKGROUND_TASK_FAILURE:
                owner.showToast((String) obj);
                // arg1 carries the errno set by PromoTuanCallback. The fragment refreshes login
                // state only if its base class handles that code.
                owner.handleErrorCode(msg.arg1);
                break;
            case OFFLINE_SUCCESS:
                // Cleared on any successful reply, whether or not the entry is shown, so later
                // resumes stop resending the request.
                MineFragment.offlineLotteryPending = false;
                OfflineLotteryResponse lotteryResponse = (OfflineLotteryResponse) obj;
                if (lotteryResponse != null && 0 == lotteryResponse.data.offline) {
                    owner.gameArea.setVisibility(View.VISIBLE);
                    owner.gameIcon.setVisibility(View.VISIBLE);
                }
                break;
            case MineHandler.VOUCHER:

                VoucherInfo voucherInfo = (VoucherInfo) obj;
                // The tag is hidden first, then shown only when can_get is nonzero and the tips
                // text is non-empty. A null VoucherInfo keeps it hidden.
                if (owner.voucherTag != null) {
                    owner.voucherTag.setVisibility(View.GONE);
                    if (null != voucherInfo && voucherInfo.can_get != 0 && !DataUtils.isEmptyOrNull(voucherInfo.get_voucher_account_tips)) {
                        owner.voucherTag.setText(voucherInfo.get_voucher_account_tips);
                        owner.voucherTag.setVisibility(View.VISIBLE);
                    } 
                }

                break;
            default:
                break;
        }
    }
}
