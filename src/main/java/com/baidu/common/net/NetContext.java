/*
 * Builds and holds one ConfigManager and one HttpTaskScheduler around a non-null Android Context.
 * The config manager must be created first, because the scheduler's constructor reaches it through
 * getConfigManager() to register as a listener; reversing that order would hand the scheduler a
 * null manager.
 */
package com.baidu.common.net;

import android.content.Context;

/***
 * 网络上下文类，调度器、配置管理类等都保存在这里
 * 
 */
public class NetContext
{
    /**
     * Http任务调度器
     */
    protected HttpTaskScheduler mTaskScheduler = null;
    
    /**
     * 配置管理类
     */
    protected ConfigManager mConfigManager = null;
    
    /**
     * 上下文
     */
    protected Context mContext = null;
    
    public NetContext(Context context)
    {
        if (null == context) {
            throw new IllegalArgumentException("context cannot be null");
        }
        mContext = context;
        // 初始化配置管理类
        mConfigManager = new ConfigManager();
        
        // Http任务调度器
        mTaskScheduler = new HttpTaskScheduler(this);
    }
    
    public ConfigManager getConfigManager()
    {
        return mConfigManager;
    }
    
    public Context getContext()
    {
        return mContext;
    }
    
    public HttpTaskScheduler getTaskScheduler()
    {
        return mTaskScheduler;
    }
}
