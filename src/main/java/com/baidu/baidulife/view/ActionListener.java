package com.baidu.baidulife.view;

/**动作监听器*/
public interface ActionListener {

    /** 操作时 */
    void onAction();
    
}
