/*
 * Groups a date with that date's array of MovieTime entries.
 */
package com.baidu.baidulife.poi;

import com.baidu.baidulife.common.KeepAttr;

import java.io.Serializable;

public final class MovieSchedule implements KeepAttr, Serializable {
    public String date;
    public MovieTime[] times;
}
