package com.baidu.baidulife.map;

/**
 * 定位信息.
 */
public final class LocationInfo {


    /**
     * 纬度
     */
    public double latitude;

    /**
     * 经度
     */
    public double longitude;

    /**
     * 所在地址
     */
    public String address;

    /**
     * 所在地址的名字
     */
    public String title;

    /**
     * 是否是一个有效地址
     */
    public boolean valid;
}
