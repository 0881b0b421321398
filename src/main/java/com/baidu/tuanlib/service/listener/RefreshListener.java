package com.baidu.tuanlib.service.listener;

/**
 * 刷新listener
 */
public interface RefreshListener {
    /**
     * 刷新
     */
    void onRefresh();
}
