/*
 * Holds the slogan row's root view and its text view.
 */
package com.baidu.baidulife.view.detail;

import android.view.View;
import android.widget.TextView;

final class SloganViewHolder {
	View root;
	TextView shortDepict;
	SloganViewHolder() {
	}
}
