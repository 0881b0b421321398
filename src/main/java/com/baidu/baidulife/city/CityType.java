package com.baidu.baidulife.city;

/**
 * Marks what a list row holds. Only REALDATA rows are real cities that can be searched or
 * selected.
 */
public enum CityType {
    REALDATA, // 真实的数据
    EMPTYDATA, // 不包含实际数据，只用来显示UI界面，相当于占位符
    INITIALS, // 分组标题（首字母），相当于占位符
}
