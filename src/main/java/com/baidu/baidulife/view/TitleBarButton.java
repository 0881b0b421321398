/*
 * Holds the display settings of one title bar button: text, icon, size and margin resources where
 * 0 means default, gravity, and click listener. The listener constructor sets the share icon and
 * default sizes. clone makes a shallow copy, so copies share the same listener object.
 */
package com.baidu.baidulife.view;

import android.view.Gravity;
import android.view.View;

import com.baidu.baidulife.R;

/**
 * 一个标题栏按钮的显示参数
 */
public final class TitleBarButton implements Cloneable {

    /** 按钮上显示的文字 */
    public String text = null;

    /** 按钮上显示的图标 */
    public int iconRes = 0;

    /** 按钮的尺寸(含padding，即背景) */
    public int marginRes = 0;
    public int widthRes = 0;
    public int heightRes = 0;
    public int gravity = Gravity.CENTER;

    /** 按钮被点击时触发的响应事件 */
    public View.OnClickListener listener = null;

    public TitleBarButton() {
    }

    public TitleBarButton(View.OnClickListener clickListener) {
        text = null;
        iconRes = R.drawable.icon_btn_share;
        listener = clickListener;
        // set default size (normal button size)
        widthRes = 0;
        heightRes = 0;
        marginRes = 0;
        widthRes = 0;
        heightRes = 0;
        gravity = Gravity.CENTER;
    }

    @Override
    public final TitleBarButton clone() {
        try {
            return (TitleBarButton) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable; wrapping it as an Error spares
            // callers a checked exception.
            throw new Error("Clone failed: " + String.valueOf(TitleBarButton.class), e);
        }
    }

}
