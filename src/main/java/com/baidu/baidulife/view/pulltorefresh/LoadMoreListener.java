/*
 * Callback registered as the list's load listener to fetch more.
 */
package com.baidu.baidulife.view.pulltorefresh;

public interface LoadMoreListener {
    void onLoadMore();
}
