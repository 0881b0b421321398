package com.baidu.common.net;

import org.apache.http.HttpVersion;

/**
 * 网络通讯配置项侦听器接口
 */
public interface IConfigListener
{
    /**
     * 字符编码改变回调
     * 
     * @param charset 新编码
     */
    public void onChangeCharset(String charset);
    
    /**
     * 并发线程数改变回调
     * 
     * @param count 新并发线程数
     */
    public void onChangeConcurrentCount(int count);
    
    /**
     * 连接超时时间改变回调
     * 
     * @param time 新的连接超时时间值
     */
    public void onChangeConnectTimeout(int time);
    
    /**
     * Socket超时时间改变回调
     * 
     * @param time 新的Socket超时时间值
     */
    public void onChangeSocketTimeout(int time);
    
    /**
     * Expect: 100-Continue握手状态改变回调
     * 
     * @param useExpectContinue 是否使用Expect: 100-Continue握手状态
     */
    public void onChangeUseExpectContinue(boolean useExpectContinue);
    
    /**
     * 协议版本号改变回调
     * 
     * @param version 新协议版本号
     */
    public void onChangeVersion(HttpVersion version);
}
