/*
 * Sends the mine page's two account requests, promo counts and the voucher check, through the
 * given Listener. Any previous request of the same kind is aborted before a new one is sent.
 * Callbacks are created lazily and reused, so abort gets the same callback that exec did; they
 * post results to the handler passed to MessageNotifier. onDestroy aborts both, and every method
 * does nothing with the network when the service is null.
 */
package com.baidu.baidulife.mine;

import android.content.Context;
import android.os.Handler;

import com.baidu.baidulife.common.net.MessageNotifier;
import com.baidu.baidulife.common.net.UrlBuilder;
import com.baidu.tuanlib.service.request.Listener;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

public final class MineRequestManager extends MessageNotifier {
    private RequestSpec promoTuanRequest;
    private PromoTuanCallback promoTuanCallback;

    private RequestSpec voucherCheckRequest;
    private VoucherCheckCallback voucherCheckCallback;

    private Listener service;

    public MineRequestManager(Handler handler, Context context, Listener listener) {
        super(handler, context);
        service = listener;
    }

    private void cancelPromoTuanRequest() {
        if (promoTuanRequest != null && service != null) {
            service.abort(promoTuanRequest, promoTuanCallback, true);
        }
        // Cleared even without a service, so a second cancel, as from the fragment's onDetach
        // followed by onDestroy, does nothing.
        promoTuanRequest = null;
    }

    private void cancelVoucherCheckRequest() {
        if (voucherCheckRequest != null && service != null) {
            service.abort(voucherCheckRequest, voucherCheckCallback, true);
        }
        voucherCheckRequest = null;
    }

    public final void loadPromoTuan() {
        if (service != null) {
            cancelPromoTuanRequest();
            if (promoTuanCallback == null) {
                promoTuanCallback = new PromoTuanCallback(this, (byte)0);
            }
            // The reply is parsed as MineCount, which PromoTuanCallback forwards as
            // BACKGROUND_TASK_SUCCESS.
            promoTuanRequest = RequestBuilder.buildGet(
                    UrlBuilder.build("/promov1/account/promotuan", null), Priority.DISABLED,
                    MineCount.class);
            service.exec(promoTuanRequest, promoTuanCallback);
        }
    }

    public final void loadVoucherCheck() {
        if (service != null) {
            cancelVoucherCheckRequest();
            if (voucherCheckCallback == null) {
                voucherCheckCallback = new VoucherCheckCallback(this, (byte)0);
            }
            // The reply is parsed as VoucherResponse, and VoucherCheckCallback posts its data
            // field as VOUCHER.
            voucherCheckRequest = RequestBuilder.buildGet(
                    UrlBuilder.build("/promov1/account/getvouchercheck", null), Priority.DISABLED,
                    VoucherResponse.class);
            service.exec(voucherCheckRequest, voucherCheckCallback);
        }
    }

    @Override
    public final void onDestroy() {
        cancelPromoTuanRequest();
        cancelVoucherCheckRequest();
    }
}
