/*
 * Holds one session offer, including a query string that is appended when jumping to booking.
 */
package com.baidu.baidulife.poi;

import com.baidu.baidulife.common.KeepAttr;

import java.io.Serializable;

//电影时间结构
public final class MovieSession implements KeepAttr, Serializable {
    public String theather;
    public String price;
    public String start_time;
    public String type;
    public String makeBookQuery; // 订票跳转的url query
}
