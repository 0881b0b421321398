/*
 * Lays out children left to right in wrapping rows inside a fixed-size view, then reports the
 * total row height to a registered Refreshable. onMeasure measures each child unspecified so it
 * keeps its natural size, and takes its own size from the specs, or 500 pixels when a spec is
 * unbounded. onLayout places each child after the previous one plus a horizontal margin and starts
 * a new row when the child would pass the right margin. It also records the tag of the last
 * LinearLayout child reached. The listener is refreshed, after totalHeight is set, on the first
 * layout pass with a listener set and on every changed layout.
 */
package com.baidu.baidulife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.Logger2;

public class ImpressionLayout extends ViewGroup {
	
	private int horizontalMargin = (int)App.getInstance().getResources().getDimension(R.dimen.common_margin_ten);
	private int verticalMargin = (int)App.getInstance().getResources().getDimension(R.dimen.common_margin_ten);
	
	/**
	 * When positive, onLayout stops placing children once the last placed child sits in row
	 * maxColumns - 1.
	 */
	private int maxColumns = 0; // 0-全显示
	public int currentTop = 0;
	/**
	 * Set just before the listener refresh as (last child height + vertical margin) times the row
	 * count; 3 rows of 40 px children with a 20 px margin give 180.
	 */
	public int totalHeight = 0;
	private boolean pendingLayout = true;
	private Refreshable layoutListener;
	private int lastTag = 0;
	private int maxTag = 0;
	private int layoutRight = 0;

	public ImpressionLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		lastTag = 0;
	}

	public ImpressionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		lastTag = 0;
	}
	
	public ImpressionLayout(Context context) {
		super(context);
		lastTag = 0;
	}
	
	public final int getLastTag() {
		return lastTag;
	}
	
	public final void setMaxTag(int max) {
		maxTag = max;
	}
	
	public final void setLayoutListener(Refreshable listener) {
		layoutListener = listener;
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		Logger2.debug("AutoWrapLayout", "changed = " + changed + " left = " + l + " top = " + t + " right = " + r + " botom = " + b);
		int childCount = this.getChildCount();
		Logger2.debug("AutoWrapLayout", "count: " + childCount);
		
		int left = l; // 当前行已放置子项的右边界。
		int top = t; // 子处理的上边界。
		int row = 0;
		currentTop = top;
		int cal = 0;
		int tmpHight = 0; // 当前项的高。
		boolean end = false;
		
		for (int i = 0; i < childCount; i++) {
			View it = this.getChildAt(i);
			
			if (it instanceof LinearLayout) {
				lastTag = (Integer)getChildAt(i).getTag();
				// With maxTag 5, a tag of 4 is kept and a tag of 5 wraps to 0. The Integer cast
				// needs every LinearLayout child to carry an Integer tag.
				if (lastTag + 1 > maxTag) {
					lastTag = 0;
				}
			}
			
			Logger2.debug("AutoWrapLayout", "lengthY: " + i  + "  " + this.currentTop);
			// Breaking here leaves end set, so lastTag keeps the value reached instead of being
			// reset to 0 after the loop.
			if (maxColumns > 0) {
				if (row == maxColumns - 1) {
					end = true;
					break;
				}
			}
			
			int childWith = it.getMeasuredWidth();
			tmpHight = it.getMeasuredHeight();
			// A child wider than the space inside both margins is clamped to that space, so it
			// still fits on a row by itself.
			if (childWith > (r - l - (this.horizontalMargin * 2))) {
				childWith = (r - l - (this.horizontalMargin * 2)); 
			}
			
			cal = (this.horizontalMargin + childWith) + left;
			this.currentTop = row * (tmpHight + this.verticalMargin) + t;
			
			// With l 0, r 720 and margin 20, a row already ending at 600 cannot take a 150-wide
			// child (770 > 700), so the child starts the next row with a right edge of 0 + 20 +
			// 150 = 170.
			if (cal > r - this.horizontalMargin) {
				cal = (this.horizontalMargin + childWith) + l;
				row++;
				this.currentTop = row * (tmpHight + this.verticalMargin) + t;		
			}
			left = cal;
			// The top uses only the row index. For example, row 2, height 40 and margin 20 give 2
			// * 60 + 20 = 140. cal counts from the parent-relative l, which the child's own bounds
			// subtract again.
			final int totalTop = row * (tmpHight + this.verticalMargin) + this.verticalMargin;
			it.layout(cal - childWith - l, totalTop, cal - l, totalTop + tmpHight);
		}
		
		this.layoutRight = r; 
		Logger2.debug("AutoWrapLayout", "lengthY: " + this.currentTop);
		
		if (layoutListener != null && (changed || pendingLayout)) {
			totalHeight = (tmpHight + this.verticalMargin) * (row + 1);
			Logger2.debug("AutoWrapLayout", "totalHeight :" + totalHeight);
			layoutListener.refresh();
			pendingLayout = false;
		} 
		
		if (!end) {
			lastTag = 0;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Logger2.debug("AutoWrapLayout", "widthMeasureSpec = " + widthMeasureSpec + " heightMeasureSpec" + heightMeasureSpec);	
		int modeH = MeasureSpec.getMode(heightMeasureSpec);
		int sizeH = MeasureSpec.getSize(heightMeasureSpec);
		if(modeH != MeasureSpec.AT_MOST && modeH != MeasureSpec.EXACTLY) {
			sizeH = 500;
		}
		
		int modeW = MeasureSpec.getMode(widthMeasureSpec);  
		int sizeW = MeasureSpec.getSize(widthMeasureSpec);    
		if(modeW != MeasureSpec.AT_MOST && modeW != MeasureSpec.EXACTLY) {
			sizeW = 500;
		}
		setMeasuredDimension(sizeW, sizeH);
		
	    for(int i=0; i<getChildCount(); i++) {  
	         // A spec of 0 is UNSPECIFIED with size 0, which lets each child choose its own size
	         // for onLayout to read.
	         getChildAt(i).measure(0, 0);
	    }
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
