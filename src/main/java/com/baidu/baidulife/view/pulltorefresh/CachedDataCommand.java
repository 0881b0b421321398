/*
 * Base loader that fetches pages through a request service and keeps a page counter in step with
 * each outcome. The counter is shared with the PageLoader, so loadCurrentPage builds the request
 * for whatever page the counter reports. Replies come back through a CommandCallback, which builds
 * a result and posts it. handleSuccess then commits or advances the page, while handleError drops
 * a pending one.
 */
package com.baidu.baidulife.view.pulltorefresh;

import com.baidu.baidulife.base.BaseFragment;
import com.baidu.tuanlib.service.request.Listener;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.Tagged;

import java.lang.ref.WeakReference;

/**
 * 数据载入命令接口
 * 
 */
public abstract class CachedDataCommand extends BaseDataLoader {
    private Listener service;
    private RequestSpec currentRequest;
    private Tagged callback;
    private WeakReference hostRef;
    private PageLoader pageProvider;
    PageCounter pageCounter;

    public CachedDataCommand(Listener service, PageLoader pageProvider)
    {
        this(service, pageProvider, (byte) 0);
    }

    public CachedDataCommand(Listener service, PageLoader pageProvider, byte pageType)
    {
        // A null service is rejected. pageProvider is used at once, so it must not be null either.
        if (service == null)
        {
            throw new IllegalArgumentException();
        }
        this.service = service;
        this.pageProvider = pageProvider;
        pageCounter = new PageCounter();
        pageProvider.setCounter(pageCounter);
        callback = new CommandCallback(this, (byte) 0);
    }

    @Override
    protected TipsViewType handleSuccess(BDPullToRefreshListView container, LoadResult result,
            LoadType type) {
        // Committing first makes a reload's page 0 the base for nextPage. For example, after a
        // reload the page becomes 0 and then 1.
        pageCounter.commitPendingPage();

        TipsViewType viewType = super.handleSuccess(container, result, type);
        // The page advances only when the base handler returns null or UNDISPLAY. Any other tips
        // view keeps the same page for the next load.
        if (viewType == null || viewType == TipsViewType.UNDISPLAY)
        {
            pageCounter.nextPage();
        }

        return viewType;
    }

    @Override
    protected TipsViewType handleError(BDPullToRefreshListView container, Throwable error,
            LoadType type) {
        pageCounter.discardPendingPage();
        return super.handleError(container, error, type);
    }

    @Override
    protected void doLoad(LoadType type) {
        if (service != null)
        {
            if (currentRequest != null)
            {
                service.abort(currentRequest, callback, true);
            }
            // A reload sets page 0 as pending and leaves the committed page in place until a
            // success.
            if (LoadType.RELOAD == type)
            {
                pageCounter.resetPendingPage();
            }
            RequestSpec currentRequest = pageProvider.loadCurrentPage();
            if (currentRequest != null) {
                this.currentRequest = currentRequest;
                service.exec(currentRequest, callback);
            }
        }
    }

    @Override
    public final void cancel() {
        if (this.currentRequest != null && service != null)
            service.abort(currentRequest, callback, true);
    }

    final void setHost(BaseFragment host) {
        hostRef = new WeakReference(host);
    }

    protected abstract LoadResult buildResult(Object originalRes, int requestedPage);

    public final PageCounter getPageCounter() {
        return pageCounter;
    }
}
