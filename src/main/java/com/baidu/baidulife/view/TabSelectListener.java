package com.baidu.baidulife.view;

/** tab点击选中监听 */
public interface TabSelectListener {

    /**
     * 此方法调用时，表示选中的tab改变了
     * 
     * @param index 新选中的index
     */
    void onTabSelected(int index);

    /**
     * 此方法调用时，表示之前选中的tab，即将变成非选中状态
     * 
     * @param index 之前选中的index
     */
    void onTabUnselected(int index);

}
