/*
 * Inclusive list positions of one section, from its header row to its last city.
 */
package com.baidu.baidulife.city;

import com.baidu.baidulife.common.KeepAttr;

public final class CityIndexRange implements KeepAttr {
    public int startIndex;
    public int endIndex;
}
