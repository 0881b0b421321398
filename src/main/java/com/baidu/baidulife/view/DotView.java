/*
 * Draws dotCount anti-aliased circles in a row centered in the view, coloring index selectedDot in
 * selectedColor and the rest in normalColor. The setters don't invalidate, so callers must trigger
 * the redraw.
 */
package com.baidu.baidulife.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DotView extends View {
	private int dotCount = 4;
	private int selectedDot = 0;
	private float dotRadius;
	private int dotSpacing = 12;
	private int normalColor = 0xFF909090;
	private int selectedColor = 0xFFFF0000;

	public DotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float scale = context.getResources().getDisplayMetrics().density;
		dotRadius = 3.3f * scale;
	}

	public final void setDotCount(int dotCount) {
		this.dotCount = dotCount;
	}

	public final void setSelectedDot(int curDot) {
		this.selectedDot = curDot;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Dot centers are dotRadius + dotSpacing apart: width 200 at density 2 gives radius 6.6
		// and step 18.6, and for 4 dots an offset of 100 - 27.9, stored as 72.
		int offset = (int) ((this.getMeasuredWidth() / 2) - (((dotCount - 1) * (dotRadius + dotSpacing)) / 2));
		int top = (int) (this.getMeasuredHeight() / 2);
		canvas.translate(offset, top);

		Paint paint = new Paint();
		int cx = 0;
		float cy = 0;

		for (int i = 0; i < dotCount; i++) {
			if (i == selectedDot) {
				paint.setColor(selectedColor);
			} else {
				paint.setColor(normalColor);
			}
			paint.setAntiAlias(true);
			canvas.drawCircle(cx, cy, dotRadius, paint);
			cx = (int) (cx + dotRadius + dotSpacing);
		}
	}
}
