package com.baidu.baidulife.view;

/**
 * 
 * 表明可以刷新
 *
 */
public interface Refreshable {

    /**
     * 刷新界面内容
     */
    void refresh();

}
