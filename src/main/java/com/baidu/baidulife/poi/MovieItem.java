/*
 * Serializable holder for one movie entry of a movie POI, whose time_table nests MovieSchedule,
 * then MovieTime, then MovieSession.
 */
package com.baidu.baidulife.poi;

import com.baidu.baidulife.common.KeepAttr;

import java.io.Serializable;

public final class MovieItem implements KeepAttr, Serializable {
    public String movie_name;
    public String movie_score;
    public String movie_picture;
    public String movie_type;
    public String movie_length;
    public MovieSchedule[] time_table;
}
