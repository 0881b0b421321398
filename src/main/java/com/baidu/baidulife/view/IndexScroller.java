/*
 * Draws a column of section labels over a ListView and turns touches on that column into jumps to
 * the matching list position. While a touch is active it also draws a centered bubble with the
 * touched label. setSize builds indexRect, which both draw and onTouchEvent read, so it must run
 * before either is called while the strip is not hidden. setState moves through hidden, showing,
 * visible and hiding, and the showing and hiding states post messages to IndexScrollerHandler,
 * which steps alpha and redraws the list every 10 ms until the fade ends. Labels come from the
 * adapter only when it implements SectionIndexer.
 */
package com.baidu.baidulife.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.Logger2;

public final class IndexScroller {

	// 显示/隐藏过程中, 当前透明度
	float alpha;
	// 浮动按钮当前状态
	int state = STATE_HIDDEN;
	// 隐藏侧边状态条
	public static final int STATE_HIDDEN = 0;
	// 正在显示侧边状态条
	public static final int STATE_SHOWING = 1;
	// 显示侧边状态条
	public static final int STATE_VISIBLE = 2;
	// 正在隐藏侧边状态条
	public static final int STATE_HIDING = 3;
	// 当前侧边 index 位置
	private int currentSection = -1;
	// 是否正在触摸侧边条
	private boolean touching = false;
	// 依附的 View 的宽度
	private int width;
	// 依附的 View 的高度
	private int height;
	// 依附的 ListView
	ListView listView = null;
	// 数据查询器
	private SectionIndexer sectionIndexer = null;
	// 数据索引(A..Z)
	private String[] sections = null;
	// 侧边条位置
	private RectF indexRect;
	// 侧边条宽度
	private float indexWidth;
	//侧边条四周留白
	private float padding;
	// 上下文
	private Context context;
	/**
	 * Pixels per dp; scales the strip width, the strip padding and the bubble padding.
	 */
	private float density;
	/**
	 * Font scale factor; scales the bubble text size and the label text size.
	 */
	private float scaledDensity;
	// 绘制中间提示组件的距四周的留白 
	private float bubblePadding;

	/**
	 * Reads sections from the list's current adapter, so an adapter set on the ListView later
	 * needs an explicit setAdapter call. With density 2 the strip is 40 px wide, has 12 px
	 * padding, and the bubble has 10 px padding.
	 */
	public IndexScroller(Context context, ListView _listView) {
		this.context = context;
		density = context.getResources().getDisplayMetrics().density;
		this.scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		listView = _listView;
		setAdapter(listView.getAdapter());
		indexWidth = 20 * density;
		padding = 6 * density;
		bubblePadding = 5 * density;
	}

	// 根据坐标, 查找 index
	private int sectionForY(float y) {
		// With no labels, every y maps to section 0.
		if (sections == null || sections.length == 0)
			return 0;
		// A y above the first band clamps to 0, and a y at or below the last band's end clamps to
		// the last index, so the division below never yields sections.length.
		if (y < indexRect.top + padding) {
			return 0;
		} else if (y >= indexRect.top + indexRect.height() - padding) {
			return sections.length - 1;
		}
		// Splits the padded strip into equal bands. For example, with top 12, height 1000, padding
		// 12 and 26 sections, each band is 976 / 26 = 37.5 px, and y = 100 gives (100 - 24) / 37.5
		// = 2.03, which is section 2.
		return (int) ((y - indexRect.top - padding) / ((indexRect.height() - 2 * padding) / sections.length));
	}

	// 设置状态, 包括控制动画
	void setState(int state) {
		// Values outside 0..3 are ignored and leave the state unchanged.
		if (state < STATE_HIDDEN || state > STATE_HIDING) {
			return;
		}
		this.state = state;

		switch (this.state) {
		case STATE_HIDDEN:
			// Cancel any fade function
			handler.removeMessages(0);
			break;
		case STATE_SHOWING:
			// Start to fade in
			alpha = 0;
			// A delay of 0 makes the handler take its first fade-in step on the next pass of the
			// message loop.
			scheduleAnimation(0);
			break;
		case STATE_VISIBLE:
			// Cancel any fade function
			handler.removeMessages(0);
			break;
		case STATE_HIDING:
			// Start to fade out
			alpha = 1;
			// The fade-out starts 10 ms later, from full opacity.
			scheduleAnimation(10);
			break;
		}
	}

	// 在指定时刻触发 Handler 来完成动画序列
	void scheduleAnimation(long time) {
		// 在所有消息执行之前, 先清除动画序列
		handler.removeMessages(0);
		// The target time is on the uptime clock, as sendEmptyMessageAtTime requires. The removal
		// just before it keeps at most one fade message pending.
		handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + time);
	}

	// 动画序列Handler
	private Handler handler = new IndexScrollerHandler(this);

	// 坐标是否在索引列表
	private boolean isInsideIndex(float x, float y) {
		// There is no right-edge test, so any x at or past the strip's left edge counts, including
		// the right padding. The top and bottom edges are inclusive.
		return x >= indexRect.left && y >= indexRect.top && y <= (indexRect.top + indexRect.height());
	}

	// 显示提示
	public final void show() {
		// Only the hidden and hiding states restart the fade-in, and setState resets alpha to 0
		// for it. The showing and visible states are left as they are.
		if (state == STATE_HIDDEN)
			setState(STATE_SHOWING);
		else if (state == STATE_HIDING)
			setState(STATE_SHOWING);
	}

	// 设置依附 View 的尺寸
	public final void setSize(int w, int h) {
		// The size is stored only while a stored dimension is still zero, so once both are set,
		// later calls are ignored. With w = 720, h = 1200 and density 2, indexRect is (668, 12,
		// 708, 1188).
		if (this.width == 0 || this.height == 0) {
			this.width = w;
			this.height = h;
			this.indexRect = new RectF(w - padding - indexWidth, padding, w - padding, h - padding);
		}
	}

	// 绘制侧边条
	public final void draw(Canvas canvas) {
		Logger2.debug("IndexScroller", "draw mCurrentSection"+currentSection);
		// The bubble's paint uses a fixed alpha of 96 and does not follow the fade alpha. Only the
		// strip labels below fade.
		if (state == STATE_HIDDEN || sections == null || sections.length <= 0)
			return;
		// 绘制中间的滑动提示
		if (currentSection >=0) {
			// 中间提示背景样式
			Paint paint = new Paint();
			paint.setColor(0xFF000000);
			paint.setAlpha(96);
			paint.setAntiAlias(true);
			paint.setShadowLayer(3, 0, 0, Color.argb(64, 0, 0, 0));
	
			// 中间提示文本
			Paint previewTextPaint = new Paint();
			previewTextPaint.setColor(0xFFFFFFFF);
			previewTextPaint.setAntiAlias(true);
			previewTextPaint.setTextSize(50 * scaledDensity);
			float previewTextWidth = previewTextPaint.measureText(sections[currentSection]);
			// Descent minus ascent gives the full line height of the bubble text.
			float previewTextSize = previewTextPaint.descent() - previewTextPaint.ascent();
	
			// 计算中间提示几何位置
			float previewHeight = previewTextSize + 2 * bubblePadding;
			float previewWidth = previewTextWidth + bubblePadding * 2;
			// Widening the bubble to at least its height keeps a narrow single letter in a square
			// bubble rather than a thin one.
			if (previewWidth < previewHeight) {
				previewWidth = previewHeight;
			}
	
			// Centers the bubble in the attached view's stored size.
			RectF previewRect = new RectF((width - previewWidth) / 2, (height - previewHeight) / 2,
					(width - previewWidth) / 2 + previewWidth, (height - previewHeight) / 2 + previewHeight);
	
			// 绘制中间提示
			canvas.drawRoundRect(previewRect, 5 * density, 5 * density, paint);
			// The baseline sits bubblePadding below the bubble top minus the (negative) ascent, so
			// the glyph tops begin bubblePadding inside the bubble.
			canvas.drawText(sections[currentSection], previewRect.left + (previewWidth - previewTextWidth) / 2 - 1,
					previewRect.top + bubblePadding - previewTextPaint.ascent() + 1, previewTextPaint);
		}
		// 绘制右侧字母索引
		Paint paint = new Paint();
		paint.setColor(context.getResources().getColor(R.color.index_choose_city));
		// The label alpha tracks the fade, so alpha 0.5 draws the labels at 127.
		paint.setAlpha((int) (255 * alpha));
		paint.setAntiAlias(true);
		paint.setTextSize(13 * scaledDensity);
		
		// Uses the same band height as sectionForY, so a touch maps to the label drawn under it.
		float singleHeight = (indexRect.height() - 2*padding) / sections.length;
		// Offset that centers one text line vertically inside its band.
		float deltaY = (singleHeight - (paint.descent() - paint.ascent())) / 2;
		for (int i = 0; i < sections.length; i++) {
			// Centers each label horizontally within the strip width.
			float paddingLeft = (indexWidth - paint.measureText(sections[i])) / 2;
			canvas.drawText(sections[i], paddingLeft + indexRect.left, indexRect.top + padding + i*singleHeight + deltaY-paint.ascent(), paint);
		}
	}

    // 设置数据适配器
	public final void setAdapter(Adapter adapter) {
		// An adapter that is not a SectionIndexer leaves the earlier sections in place (null at
		// first), and then draw shows nothing.
		if (adapter instanceof SectionIndexer) {
			sectionIndexer = (SectionIndexer) adapter;
			// getSections must return an actual String[], or this cast throws ClassCastException.
			sections = (String[]) sectionIndexer.getSections();
		}
	}

	// 触摸事件
	public final boolean onTouchEvent(MotionEvent ev) {
		int index;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press is taken only when the strip is not hidden and the touch falls inside it.
			// Any other press falls through to return false, so the list handles it.
			// setState(STATE_VISIBLE) then cancels any fade and leaves alpha where it is.
			if (!(state != STATE_HIDDEN && isInsideIndex(ev.getX(), ev.getY())))
				break;
			// 显示触点所在的侧边索引
			setState(STATE_VISIBLE);
			touching = true;
			currentSection = sectionForY(ev.getY());
			// Maps the touched section to a list position through the adapter's indexer.
			index = sectionIndexer.getPositionForSection(currentSection);
			// A negative position means no jump; the invalidate still redraws the bubble with the
			// new label.
			if (index >= 0)
				listView.setSelection(index);
			else
				listView.invalidate();
			// Returning true consumes the press, so the list does not scroll from this gesture.
			return true;
		case MotionEvent.ACTION_UP:
			// 隐藏触电所在位置的侧边索引
			if (touching) {
				touching = false;
				// A value of -1 drops the bubble on the next draw. The strip keeps its current
				// state until hide is called.
				currentSection = -1;
			}
			if (state != STATE_HIDDEN) {
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves are tracked only after a press that began inside the strip. Moves outside the
			// strip keep the last section but are still consumed.
			if (touching) {
				if (isInsideIndex(ev.getX(), ev.getY())) {
					currentSection = sectionForY(ev.getY());
					index = sectionIndexer.getPositionForSection(currentSection);
					if (index >= 0)
						listView.setSelection(index);
					else
						listView.invalidate();
				}
				return true;
			}
			break;
		}
		Logger2.debug("IndexScroller", "onTouchEvent mCurrentSection"+currentSection);
		return false;
	}

	public final void hide() {
		// Only a fully visible strip starts fading out; a call during the fade-in is ignored.
		if (state == STATE_VISIBLE)
			setState(STATE_HIDING);
	}
}
