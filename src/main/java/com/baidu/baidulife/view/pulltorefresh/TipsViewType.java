/*
 * States a list can show instead of content. viewTypeId runs from -1 for none to 2 for loading,
 * and CachedDataCommand advances its page only on UNDISPLAY.
 */
package com.baidu.baidulife.view.pulltorefresh;

/**
 * 需要显示子view的状态定义
 */
public enum TipsViewType {
    /** 不显示状态view */
    UNDISPLAY(-1),
    /** 空加载提示view */
    EMPTY(0),
    /** 错误提示view */
    ERROR(1),
    /** 正在加载提示view */
    LOADING(2);

    final int viewTypeId;

    private TipsViewType(int viewTypeId)
    {
        this.viewTypeId = viewTypeId;
    }

    public int getViewTypeId()
    {
        return viewTypeId;
    }
}
