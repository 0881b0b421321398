package com.baidu.common.net;

/**
 * 调度器事件侦听器接口
 */
public interface ISchedulerListener
{
    /**
     * 运行列表更新回调
     */
    public void onRunningListUpdate();
    
    /**
     * 等待列表更新回调
     */
    public void onWaitingListUpdate();
}
