package com.baidu.baidulife.common.log;

import com.baidu.baidulife.common.KeepAttr;

import java.util.ArrayList;

/**
 * log上报体，包含设备信息和事件列表
 * 
 */
public final class LogDeviceInfo implements KeepAttr {
    /**
     * Every field is a String, so the screen width and height are stored as text, not as numbers.
     */
    public String sw; // screen width
    public String sh; // screen height
    public String dev; // device brand and version（手机型号）.
    public String os; // android version
    public String channel;
    public String env;
    public String appn; // app Name
    public String v; // app version

    /**
     * 传递log体的list
     */
    public ArrayList logdata;

    public String uuid;
}
