/*
 * Plain data for one filter: a type code that chooses its view, a title, a key used in
 * FilterSelection maps, its options and a preset index. isValid guards view building against
 * incomplete data.
 */
package com.baidu.baidulife.view.popup;

/**
 * 选项基本单元，一个筛选项
 * */
public final class FilterItem {

    /*
     * 筛选项类型（1复选框，2网格，4滑条），用于建立不同View对象
     */
    public int type;

    /*
     * 筛选项标题，界面显示
     */
    public String title;

    /*
     * 筛选项标识符，抽象一个值，使用Map对象可以容纳任意个
     */
    public String key;

    /*
     * 筛选项值定义列表，数组型
     */
    public FilterOption[] options;

    /*
     * 选择索引，作为默认值或者动态选中的索引
     */
    public int selectedIndex;

    /**
     * 扩展条件生成方式，本方法用于容错使用
     * @return item可用性
     */
    public final boolean isValid() {
        return title != null && title.length() != 0 && key != null && key.length() != 0
                && options != null && options.length != 0 && selectedIndex >= 0
                && selectedIndex < options.length;
    }
}
