package com.baidu.baidulife.view.popup;

/**
 * 选择事件监听器
 * */
public interface FilterChangeListener {
}
