/*
 * Draws a line across the full width of a TextView at half its measured height, after the text,
 * with a fixed grey anti-aliased paint.
 */
package com.baidu.baidulife.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MidLineTextView extends TextView {
	private Paint linePaint;
	private int lineColor = 0xFF888888;
	private int lineWidth = 2;

    public MidLineTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initPaint();
    }
	
    public MidLineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }
    
    private void initPaint() {
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // top and bottom are the two ends of one drawLine segment, not a filled band. A height of
        // 41 with lineWidth 2 gives 19 and 21, so the segment runs from (0, 19) to (width, 21).
        int top = getMeasuredHeight() / 2 - (lineWidth / 2);
        int bottom = getMeasuredHeight() / 2 + (lineWidth / 2);
        
        canvas.drawLine(0, top, getMeasuredWidth(), bottom, linePaint);
    }

}
