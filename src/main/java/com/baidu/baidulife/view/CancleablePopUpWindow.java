/*
 * A PopupWindow subclass whose constructors and setOnDismissListener pass straight to PopupWindow,
 * so the dismiss listener behaves exactly as in PopupWindow.
 */
package com.baidu.baidulife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupWindow;

public class CancleablePopUpWindow extends PopupWindow {

	public CancleablePopUpWindow() {
		super();
	}
	
	public CancleablePopUpWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CancleablePopUpWindow(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnDismissListener (PopupWindow.OnDismissListener onDismissListener) {
		super.setOnDismissListener(onDismissListener);
	}

}
