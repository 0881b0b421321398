/*
 * Groups filter items under one title. buildSelection gives the preset selection: each item's key
 * mapped to the value of the option at its selectedIndex.
 */
package com.baidu.baidulife.view.popup;

/**
 * 分类或者大分组，包含若干Item
 * */
public final class FilterSection {

    /*
     * 名称，用于显示
     */
    public String title;

    /*
     * 项列表。受条件生成方式影响，为数组型，可以容纳不同筛选器
     */
    public FilterItem[] items;

    /**
     * @return 对象可用性
     */
    public final boolean hasItems() {
        return items != null && items.length != 0;
    }

    /**
     * 构造缺省配置
     * @return
     */
    public final FilterSelection buildSelection() {
        FilterSelection selection = new FilterSelection();
        // Needs a non-null items array; when two items share a key, the later one overwrites the
        // earlier.
        for (int i = 0; i < items.length; ++i) {
            String key = items[i].key;
            String value = items[i].options[items[i].selectedIndex].value;

            selection.values.put(key, value);
        }
        return selection;
    }
}
