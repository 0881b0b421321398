/*
 * Holds a date and time plus the array of sessions offered then.
 */
package com.baidu.baidulife.poi;

import com.baidu.baidulife.common.KeepAttr;

import java.io.Serializable;

public final class MovieTime implements KeepAttr, Serializable {
    public String date;
    public String time;
    public MovieSession[] src_info;
}
