/*
 * Holds one logged event in public fields: a timestamp, an event id, key-value text, a note map
 * and the page category; it has no behaviour of its own.
 */
package com.baidu.baidulife.common.log;

import com.baidu.baidulife.common.KeepAttr;

import java.util.HashMap;

/**
 * log事件体
 * 
 */
public final class LogEvent implements KeepAttr {
    /**
     * 时间戳
     */
    public String ts;
    /**
     * 事件ID
     */
    public String actionID; 
    /**
     * kv属性
     */
    public String actionExt;
    public String bduss;
    public HashMap note;
    /**
     *      page
     */
    public String category;

}
