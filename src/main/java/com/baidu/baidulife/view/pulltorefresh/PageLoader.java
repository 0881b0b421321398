package com.baidu.baidulife.view.pulltorefresh;

import com.baidu.tuanlib.service.request.RequestSpec;

public abstract class PageLoader
{
    private PageCounter counter;

    /**
     * Requests the counter's current page with its size, 15 by default, from the index of its first
     * item. setCounter must have been called first.
     */
    final RequestSpec loadCurrentPage()
    {
        return loadPage(counter.getPage() * counter.pageSize, counter.pageSize);
    }

    public abstract RequestSpec loadPage(int page, int pageSize);

    public final void setCounter(PageCounter counter)
    {
        this.counter = counter;
    }

}
