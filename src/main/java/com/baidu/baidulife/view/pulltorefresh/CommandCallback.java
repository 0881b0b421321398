/*
 * Request callback that hands each service reply back to its owning command. Content goes through
 * buildResult for the page the counter currently reports. An exception thrown there is posted in
 * place of a result, and request failures or errors post null.
 */
package com.baidu.baidulife.view.pulltorefresh;

import com.baidu.baidulife.common.request.BaseRequestHandler;
import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.Response;

final class CommandCallback
        extends BaseRequestHandler
{
    final CachedDataCommand host;

    private CommandCallback(CachedDataCommand host)
    {
        super();
        this.host = host;
    }

    CommandCallback(CachedDataCommand host, byte unused)
    {
        this(host);
    }

    @Override
    public final void onResult(Object content)
    {
        CachedDataCommand localCachedDataCommand = host;
        Object localLoadResult = null;
        try
        {
            // getPage prefers the pending page, so during a reload the result is built for page 0,
            // the page that was actually requested.
            localLoadResult = host.buildResult(content, host.pageCounter.getPage());
        }
        catch (Exception localException)
        {
            localLoadResult = localException;
        }
        localCachedDataCommand.postResult(localLoadResult);
    }

    @Override
    public final void onMessage(String message) {
    }

    @Override
    public final void onRequestFinish(Request request, Response response) {
        super.onRequestFinish(request, response);
    }

    @Override
    public final void onRequestFailed(Request request, Response response) {
        super.onRequestFailed(request, response);
        host.postResult(null);
    }

    @Override
    public final void onError(String message) {
        super.onError(message);
        host.postResult(null);
    }
}
