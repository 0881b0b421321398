/*
 * Read-only view of a TitleBarBuilder's title view and button lists. It reads the builder on every
 * call, so later changes to the builder show up in an already built title bar.
 */
package com.baidu.baidulife.view;

import android.view.View;

/**
 * 标题栏组件
 * 
 */
public final class TitleBar {

    private final TitleBarBuilder builder;

    TitleBar(TitleBarBuilder builder) {
        this.builder = builder;
    }
    
    /**
     * 获取标题视图
     */
    public final View getView() {
        return builder.titleView;
    }
    
    /**
     * 获取左按钮
     */
    public final TitleBarButton[] getLeftButtons() {
        // toArray fills a new array on each call, so callers cannot change the builder's list
        // through it.
        return (TitleBarButton[]) builder.leftButtons.toArray(new TitleBarButton[0]);
    }
    
    /**
     * 获取右按钮
     */
    public final TitleBarButton[] getRightButtons() {
        return (TitleBarButton[]) builder.rightButtons.toArray(new TitleBarButton[0]);
    }
    
}
