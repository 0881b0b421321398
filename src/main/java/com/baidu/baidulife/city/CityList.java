/*
 * City rows with their section headers, plus a map from each section title to the CityIndexRange
 * of its rows.
 */
package com.baidu.baidulife.city;

import com.baidu.baidulife.common.KeepAttr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CityList implements KeepAttr {
    public List cities = new ArrayList();
    public Map indexs = new HashMap();
}
