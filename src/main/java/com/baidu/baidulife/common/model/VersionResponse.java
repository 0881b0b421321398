package com.baidu.baidulife.common.model;

/**
 * The version response for parsing http json results which carry version information.
 * 
 */
public class VersionResponse extends BaseResponse {
    
    /**
     * @Fields version : The version id.
     */
    public int version;
    
    /**
     * @Fields lastCheckTime : The last check time.
     */
    public int lastCheckTime;
}
