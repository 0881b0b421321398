/*
 * Serializable, cloneable bundle of five search strings whose toString prints each one as a
 * key:value pair.
 */
package com.baidu.baidulife.common.model;

import com.baidu.baidulife.common.KeepAttr;

import java.io.Serializable;

/**
 * User search bean
 */
public final class SearchParams implements KeepAttr, Serializable, Cloneable {

    private static final long serialVersionUID = 8044860660532970358L;

    /** 数据来源id */
    public String refer;

    /** 行业类型id */
    public String industry;

    /** 数据刷新来源站点id */
    public String source_site;

    /** 搜索的经纬度 */
    public String place;

    /** 城市位置代码 */
    public String city;

    /**
     * Shallow copy from Object.clone, so the copy shares the same String instances.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        String log = "";

        if (refer == null) {
            log += "refer:" + ",";
        } else {
            log += "refer:" + refer + ",";
        }

        if (industry == null) {
            log += "industry:" + ",";
        } else {
            log += "industry:" + industry + ",";
        }

        if (source_site == null) {
            log += "source_site:" + ",";
        } else {
            log += "source_site:" + source_site + ",";
        }

        if (place == null) {
            log += "place:" + ",";
        } else {
            log += "place:" + place + ",";
        }

        if (city == null) {
            log += "city:" + ",";
        } else {
            // Only city has no trailing comma, giving
            // refer:a,industry:b,source_site:c,place:d,city:e; a null field prints just its key,
            // and a null city leaves the output ending in city:, instead.
            log += "city:" + city;
        }

        return log;
    }
}
