package com.baidu.baidulife.view;

/**
 * 
 * 标题容器，定义UI中对应标题的读写接口
 *
 */
public interface TitleBarHost {

    /**
     * Returns the title bar configuration this host currently wants shown.
     */
    TitleBar getTitleBarParam();

    /**
     * Set title bar change listener.
     * 
     * @param listener
     *            title bar change listener
     */
    void setTitleBarChangeListener(TitleBarChangeListener listener);

}
