/*
 * Base class for one HTTP request: subclasses supply the HttpUriRequest and may override the
 * before- and after-connect hooks to adjust the client. It also carries the task listeners to
 * notify and the options for incremental data delivery and read-buffer size.
 */
package com.baidu.common.net;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;

/**
 * 用于将请求与业务逻辑结合的适配器
 * 
 */
public abstract class RequestAdapter
{
    /**
     * 是否接收增量返回的数据字节<br>
     * 默认为关闭
     */
    protected boolean mIsReceiveUpdate = false;
    
    /**
     * 用于缓存Http数据包的字节数组byte[]大小
     */
    protected int mByteLength = 4096;
    
    /**
     * HttpTask任务监听器
     */
    protected List mTaskListeners = new ArrayList();
    
    /**
     * 添加连接任务结束侦听器
     * 
     * @param listener 连接任务结束侦听器
     * @return true：添加成功
     *         false：添加失败
     */
    public synchronized boolean addTaskListener(ITaskListener listener)
    {
        // Rejects null and any listener already present (contains uses equals), returning false in
        // both cases.
        boolean result = false;
        if (null == listener) {
            result = false;
        } else {
            if (!mTaskListeners.contains(listener)) {
                result = mTaskListeners.add(listener);
            }
        }
        
        return result;
    }
    
    /**
     * 清空所有监听
     */
    public synchronized void clear()
    {
        mTaskListeners.clear();
    }
    
    /**
     * 用于缓存Http数据包的字节数组byte[]大小
     * 
     * @return byte[]大小, 默认是4096
     */
    public int getByteLength()
    {
        return mByteLength;
    }
    
    /**
     * 在连接成功后回调，最高可操作权限
     * 
     * @param client 网络通讯客户端
     */
    public void getClientAfterConnect(AbstractHttpClient client)
    {
    }
    
    /**
     * 在连接成功前回调，主要用于设置连接参数、通讯协议等
     * 
     * @param client 网络通讯客户端
     */
    public void getClientBeforeConnect(AbstractHttpClient client)
    {
    }
    
    /**
     * 获取请求对象，由各个业务子类实现
     * 
     * @return HttpUriRequest HttpGet或HttpPost
     */
    public abstract HttpUriRequest getHttpUriRequest();
    
    /**
     * 获取全部监听器
     * 
     * @return 监听器
     */
    public List getTaskListener()
    {
        // Returns the backing list itself, not a copy, so callers see later adds and removes, and
        // changes made through it do not take this object's lock.
        return mTaskListeners;
    }
    
    /**
     * 是否接收增量返回的数据字节
     * 
     * @return true：接收<br>
     *         false：不接收
     */
    public boolean isReceiveUpdate()
    {
        return mIsReceiveUpdate;
    }
    
    /**
     * 删除连接任务结束侦听器
     * 
     * @param listener 连接任务结束侦听器
     * @return true：删除成功
     *         false：删除失败
     */
    public synchronized boolean removeTaskListener(ITaskListener listener)
    {
        return mTaskListeners.remove(listener);
    }
    
    /**
     * 设置用于缓存Http数据包的字节数组byte[]的大小
     * 
     * @param length byte[]大小
     */
    public void setByteLength(int length)
    {
        // Non-positive lengths fall back to 1024, which differs from the 4096 default:
        // setByteLength(0) or setByteLength(-5) gives 1024, setByteLength(8192) gives 8192.
        if (length <= 0) {
            // 设置长度应大于0，否则使用1024
            mByteLength = 1024;
        } else {
            mByteLength = length;
        }
    }
    
    /**
     * 设置是否接收增量返回的数据字节，默认为false
     * 
     * @param receive 本参数决定是否接收增量返回的数据字节
     */
    public void setReceiveUpdate(boolean receive)
    {
        mIsReceiveUpdate = receive;
    }
}
