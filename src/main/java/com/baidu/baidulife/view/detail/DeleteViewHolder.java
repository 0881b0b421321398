/*
 * Holds the delete cell's root view and checkbox image between createView and bindView.
 */
package com.baidu.baidulife.view.detail;

import android.view.View;
import android.widget.ImageView;

final class DeleteViewHolder {
	ImageView checkBox;
	View root;
	DeleteViewHolder() {
	}
}
