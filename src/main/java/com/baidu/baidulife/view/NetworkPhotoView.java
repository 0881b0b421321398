/*
 * While its image is still loading, shows the download percentage at the centre of the view.
 * onRequestProgress stores the byte counts and redraws. reset clears the counts before the base
 * class resets. onDraw draws the text only when imageLoaded is FALSE and a total is known.
 */
package com.baidu.baidulife.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.baidu.tuanlib.service.request.Request;

public class NetworkPhotoView extends NetworkImageView {
	int loadedBytes;
	int totalBytes;
	String percentText = " ";
	public NetworkPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		isPhoto = true;
	}

	public NetworkPhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		isPhoto = true;
	}

	@Override
	protected final boolean reset() {
		loadedBytes = 0;
		totalBytes = 0;
		return super.reset();
	}

	private Paint textPaint = null;
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (Boolean.FALSE.equals(imageLoaded) && totalBytes > 0) {
			// The strings are compared by reference, so only the literals match. Once percentText
			// is empty it stays empty, since reset does not touch it.
			if (percentText == "flag" || percentText == "") {
				percentText = "";
			} else {
				// Integer arithmetic: 30000 of 120000 bytes gives 3000000 / 120000 = 25, shown as
				// 25%.
				percentText = ((Integer)(loadedBytes * 100 / totalBytes)).toString() + '%';
			}
			if (textPaint == null) {
				textPaint = new Paint();
				textPaint.setColor(getContext().getResources().getColor(android.R.color.primary_text_light));
				textPaint.setTextAlign(Paint.Align.CENTER);
				// 12 is scaled by display density, giving 24 px on a density-2 screen.
				textPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
			}
			// ascent is negative, so subtracting it moves the baseline down and puts the top of
			// the text at the vertical centre.
			canvas.drawText(percentText, getWidth() / 2, getHeight() / 2 - textPaint.ascent(), textPaint);
		}
	}
	
	@Override
	public void onRequestProgress(Request request, int transferedBytes, int totalBytes) {
		this.totalBytes = totalBytes;
		this.loadedBytes = transferedBytes;
		invalidate();
	}
}
