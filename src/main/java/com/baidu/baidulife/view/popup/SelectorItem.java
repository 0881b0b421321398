package com.baidu.baidulife.view.popup;

/**
 * 转门用于筛选选项列表使用的外窄接口
 * */
public interface SelectorItem {
    /**
     * @return 获取选项标签文本，UI显示
     */
    public String getLabel();
    /**
     * @return 获取选项值，逻辑使用
     */
    public Object getValue();
}
