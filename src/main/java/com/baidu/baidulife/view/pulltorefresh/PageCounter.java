/*
 * Tracks the committed page and an optional pending one, where -1 means none is pending, and
 * getPage prefers the pending page. A reload sets pending to 0, a success commits it and an error
 * discards it.
 */
package com.baidu.baidulife.view.pulltorefresh;

public final class PageCounter
{
    private int pendingPage = -1;
    private int page = 0;
    int pageSize = 15;

    final int getPage()
    {
        return pendingPage != -1 ? pendingPage : page;
    }

    final void nextPage()
    {
        page++;
    }

    final void resetPendingPage()
    {
        pendingPage = 0;
    }

    final void commitPendingPage()
    {
        if (pendingPage != -1)
        {
            page = pendingPage;
            pendingPage = -1;
        }
    }

    final void discardPendingPage()
    {
        pendingPage = -1;
    }

    public final void resetPage()
    {
        page = 0;
    }

}
