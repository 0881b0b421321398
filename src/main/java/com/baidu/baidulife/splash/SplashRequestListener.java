/*
 * Adapts the request library's listener calls to the two splash callbacks. On finish, a non-null
 * result goes to the data callback, and a ClassCastException from a payload of another type is
 * swallowed. On finish or failure, the done callback then runs. Both paths act only when the data
 * callback is non-null. Start and progress events are ignored.
 */
package com.baidu.baidulife.splash;

import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.Tagged;

public final class SplashRequestListener
    implements Tagged
{

    SplashRequestListener(SplashDataCallback splashdatacallback, SplashDoneCallback splashdonecallback)
    {
        callback = splashdatacallback;
        failCallback = splashdonecallback;
    }

    @Override
    public final void onRequestFailed(Request request, Response response)
    {
        com.baidu.tuanlib.service.request.ApiResponse response1 = (com.baidu.tuanlib.service.request.ApiResponse)response;
        if (callback != null)
        {
            if (response1 != null && response1.getResult() != null)
            {
                response1.getTag().getCode();
                response1.getTag().getLabel();
            }
            if (failCallback != null)
            {
                failCallback.onDone();
                return;
            }
        }
    }

    @Override
    public final void onRequestFinish(Request request, Response response)
    {
        com.baidu.tuanlib.service.request.ApiResponse response1 = (com.baidu.tuanlib.service.request.ApiResponse)response;
        if (callback != null)
        {
            if (response1 != null && response1.getResult() != null)
            {
                try
                {
                    // The data callback runs before the done callback, so the in-flight flag is
                    // cleared only after the payload has been handed over. A download thread it
                    // starts may still be running then.
                    callback.onData(response1.getResult());
                }
                catch (ClassCastException classcastexception)
                {
                }
            }
            if (failCallback != null)
            {
                failCallback.onDone();
                return;
            }
        }
    }

    @Override
    public final void onRequestProgress(Request request, int i, int j)
    {
    }

    @Override
    public final void onRequestStart(Request request)
    {
    }

    SplashDataCallback callback;
    SplashDoneCallback failCallback;
}
