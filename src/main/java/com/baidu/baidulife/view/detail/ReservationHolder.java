/*
 * Keeps the image that ReservationModule shows or hides for each row.
 */
package com.baidu.baidulife.view.detail;

import android.widget.ImageView;

final class ReservationHolder {

	ImageView imageView;
	
	ReservationHolder() {}
}
