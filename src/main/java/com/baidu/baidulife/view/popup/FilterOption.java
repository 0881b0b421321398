package com.baidu.baidulife.view.popup;

/**
 * 筛选项中体
 * */
public final class FilterOption {

    /*
     * 选项值，作为唯一标识，可用于跨会话存储
     */
    public String value;

    /*
     * 选项显示文本
     */
    public String label;
}
