package com.baidu.baidulife.view.popup;

/**
 * 弹出层交互事件接口
 */
public interface PopupListener {

    /**
     * 确认
     */
    void onConfirm();

    /**
     * 取消
     */
    void onCancel();

    /**
     * 显示
     */
    void onShow();

    /**
     * 隐藏
     */
    void onDismiss();
}
