/*
 * Thin PopupWindow subclass whose single constructor passes context, attributes and default style
 * straight to the platform PopupWindow, adding a static -1 constant.
 */
package com.baidu.baidulife.view.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupWindow;

public class AbstractSelectorPopup extends PopupWindow {

    private static int NO_SELECTION = -1;
    /**
     * 初始化
     * @param context
     * @param attrs
     * @param defStyle
     */
    public AbstractSelectorPopup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
