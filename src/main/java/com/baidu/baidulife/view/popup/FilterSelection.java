/*
 * Maps filter keys to chosen option values. The copy constructor makes a shallow copy of the map,
 * and a null source gives an empty map.
 */
package com.baidu.baidulife.view.popup;

import java.util.HashMap;
import java.util.Map;

/**
 * 筛选器中一组选项项目及选择的系列，跨会话存在
 * */
public final class FilterSelection {

    /**
     * value存储选项键值对儿(key,value)
     */
    public Map values;

    /*
     * 默认构造
     */
    public FilterSelection() {
        values = new HashMap();
    }

    /*
     * 复制构造函数
     */
    public FilterSelection(FilterSelection copy) {
        if (copy != null) {
            values = new HashMap(copy.values);
        } else {
            values = new HashMap();
        }
    }
}
