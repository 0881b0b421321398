package com.baidu.baidulife.view;

/** 交互事件回调  */
interface TabInteractionListener {

    /** 点击了一个标签 */
    void onTabClick(int index);

    /** 动画开始 */
    void onAnimationStart();

    /** 动画被打断 */
    void onAnimationEnd();

    /** 拖动中 */
    void onDragMove(int touchX);

    /** 滚动动画完成 */
    void onSettled();

    /** 触屏按下 */
    void onTouchDown();

    /** 触屏弹起 */
    void onTouchUp(int touchX);
}
