/*
 * Builds and sends the two GET requests of the splash screen, for the splash picture and for the
 * offline lottery, through the given request listener. It keeps the last request of each kind, so
 * a new call aborts the previous request of the same kind before sending. Responses are parsed
 * into SplashAdData or OfflineLotteryResponse and reach the callbacks through
 * SplashRequestListener.
 */
package com.baidu.baidulife.splash;

import com.baidu.baidulife.common.net.UrlBuilder;
import com.baidu.tuanlib.service.request.Listener;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

public final class SplashRequestManager
{

    public SplashRequestManager(Listener listener)
    {
        requestService = listener;
    }

    public final void requestSplash(SplashDataCallback splashdatacallback, SplashDoneCallback splashdonecallback)
    {
        if (splashRequest != null)
        {
            requestService.abort(splashRequest, null, true);
        }
        splashRequest = RequestBuilder.buildGet(UrlBuilder.build("/promov1/catalog/splashpic", null), Priority.DISABLED, SplashAdData.class);
        requestService.exec(splashRequest, new SplashRequestListener(splashdatacallback, splashdonecallback));
    }

    public final void requestOfflineLottery(SplashDataCallback splashdatacallback, SplashDoneCallback splashdonecallback)
    {
        if (offlineRequest != null)
        {
            requestService.abort(offlineRequest, null, true);
        }
        offlineRequest = RequestBuilder.buildGet(UrlBuilder.build("/promov1/account/offlinelottery", null), Priority.DISABLED, OfflineLotteryResponse.class);
        requestService.exec(offlineRequest, new SplashRequestListener(splashdatacallback, splashdonecallback));
    }

    /**
     * These hold the latest request of each kind. They stay null until the first request and are
     * kept only so a later call can abort them.
     */
    private RequestSpec splashRequest;
    private RequestSpec offlineRequest;
    private Listener requestService;
}
