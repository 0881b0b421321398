package com.baidu.common.net;

import org.apache.http.HttpResponse;

/**
 * 连接线程侦听器接口
 * 
 */
public interface ITaskListener
{
    /**
     * 当任务被取消时发起回调
     * 
     * @param request 请求适配器
     */
    public void onCancel(RequestAdapter request);
    
    /**
     * 当任务发生异常时发起回调
     * 
     * @param request 请求适配器
     * @param exception 异常对象
     */
    public void onException(RequestAdapter request, Exception exception);
    
    /**
     * 当任务完成时发起回调
     * 
     * @param request 请求适配器
     * @param response 完整的Http响应实体对象
     */
    public void onFinish(RequestAdapter request, HttpResponse response);
    
    /**
     * 在开始运行任务前发出回调
     * 
     * @param request
     */
    public void onStart(RequestAdapter request);
    
    /**
     * 当任务超时时发起回调
     * 
     * @param request 请求适配器
     */
    public void onTimeout(RequestAdapter request);
    
    /**
     * 增量接收到新数据时回调
     * 
     * @param request 请求适配器
     * @param response Http响应对象
     * @param data 增量返回的字节数组
     */
    public void onUpdate(RequestAdapter request, HttpResponse response, byte[] data);
}
