package com.baidu.baidulife.view;

/** tab选择变化监听，在滚动动画完成时调用 */
public interface TabChangeListener {

    /** 
     * 此方法调用时，表示tab的滚动已经完成
     * 
     * @param index 当前选中的index
     * @param changed 是否改变了
     */
    void onTabChanged(int index, boolean changed);

}
