/*
 * Registers the device id with the promo server on its own thread and keeps trying until it gets
 * an answer. Each pass first waits a minute if there is no network, then builds the parameters. It
 * aborts PushController's shared regDidRequest, replaces it and sends the new one synchronously. A
 * response with a result ends the loop; anything else sleeps a minute and tries again.
 */
package com.baidu.baidulife.push;

import android.text.TextUtils;

import com.baidu.baidulife.App;
import com.baidu.baidulife.common.AppConfig;
import com.baidu.baidulife.common.net.NetworkType;
import com.baidu.baidulife.common.net.NetworkUtil;
import com.baidu.baidulife.login.AccountManager;
import com.baidu.tuanlib.service.request.ApiResponse;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

import java.util.HashMap;
import java.util.Map;

final class RegisterDeviceThread extends Thread {

    final PushController pushController;
    private final int type;

    RegisterDeviceThread(PushController pc, int type) {
        this.pushController = pc;
        this.type = type;
    }

    @Override
    public final void run() {
        do {
            // 如果没有网络，60s后重试
            if (NetworkUtil.getNetworkType2() == NetworkType.NOT_AVAILABLE) {
                try {
                    Thread.sleep(60000);
                } catch (InterruptedException e) {
                    // An interrupt does not stop the loop; it is printed and the pass goes on.
                    e.printStackTrace();
                }
            }

            final Map<String, String> param = new HashMap<String, String>();

            param.put("did", App.getAppComponents().getDeviceId());
            // The account's user id is sent as bduss only when it is present.
            String bduss = AccountManager.getInstance().getUserId();
            if (!TextUtils.isEmpty(bduss)) {
                param.put("bduss", bduss);
            }

            // A type of -1 leaves the type parameter out.
            if (type != -1) {
                param.put("type", type + "");
            }

            String cityid = App.getAppComponents().getCityId();
            if (!TextUtils.isEmpty(cityid)) {
                param.put("cityid", cityid);
            }

            // Aborting first keeps only one registration request active among threads that share
            // this controller.
            if (pushController.regDidRequest != null) {
                App.getInstance().getListener().abort(pushController.regDidRequest,
                        pushController, true);

                pushController.regDidRequest = RequestBuilder.buildPost(
                        AppConfig.getInstance().getPromoUrl()
                                + "/promov1/account/regdid",
                        RegisterDeviceRequest.class, param);
            } else {
                pushController.regDidRequest = RequestBuilder.buildPost(
                        AppConfig.getInstance().getPromoUrl()
                                + "/promov1/account/regdid",
                        RegisterDeviceRequest.class, param);
            }

            ApiResponse response = (ApiResponse) App.getInstance().getListener()
                    .execSync(pushController.regDidRequest);

            if (response != null && response.getResult() != null) {
                break;
            }

            try {
                Thread.sleep(60000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        } while (true);
    }
}
