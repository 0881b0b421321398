/*
 * A tab strip built from the AnimLabelTab children declared inside it. On the first measure it
 * removes them and rebuilds itself as an indicator container and a horizontal tab row stacked in
 * the frame. It then adds a layout listener to the row, lets the subclass fill the tabs through
 * initTabs, and reports selectedIndex to both listeners. The indicator is placed by its left
 * margin, derived from getTabCenter and tabWidth, and the static helpers take the group as an
 * argument to reach these fields.
 */
package com.baidu.baidulife.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.baidulife.ResourceIds;

import java.util.LinkedList;

public abstract class AnimLabelTabGroup extends FrameLayout {
	int contentWidth ;
	TabInteractionListener positionListener ;
	TabSelectListener tabListener ;
	Context context ;
	int tabCount = 0;
	LinkedList tabs;
	LinearLayout tabRow;
	ImageView indicatorImage;
	RelativeLayout indicatorContainer;
	private boolean initialized = false;
	TabAnimator controller ;
	TabChangeListener selectListener ;
	int tabHeight = 0;
	int tabWidth = 0;
	int selectedIndex = 0 ;
	int pendingIndex = 0 ;
    boolean scrollEnabled = true ;
    float scrollRatio ;
    Runnable autoRunnable ;
    boolean centered = false ;

	/**
	 * Gravity is cleared so FrameLayout places the container from its left edge and the margin
	 * alone sets its x position.
	 */
	final void setIndicatorLeftMargin(int margin) {
		FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) indicatorContainer
				.getLayoutParams();
		params.leftMargin = margin;
		params.gravity = Gravity.NO_GRAVITY;
		indicatorContainer.setLayoutParams(params);
	}

	int currentIndex = 0 ;
	private int scrollOffset = 0;

	final int getTabCenter(int index) {
		// Integer math for the center of slot index among tabCount equal slots: contentWidth 400,
		// tabCount 4 and index 1 give 400*3/8 = 150. tabCount must be above zero.
		return contentWidth * (2 * index + 1) / (2 * tabCount);
	}

	public AnimLabelTabGroup(Context context) {
		super(context);
		this.context = context ;
	}

	public AnimLabelTabGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray typedArray2 = context
		.obtainStyledAttributes(attrs, ResourceIds.attrGroupG);
		this.centered = (boolean) typedArray2.getBoolean(0, false);
		typedArray2.recycle();
		
		this.context = context ;
	}

	static int getIndicatorLeftMargin(AnimLabelTabGroup group) {
		return ((FrameLayout.LayoutParams) group.indicatorContainer.getLayoutParams()).leftMargin;
	}

	// Maps an x position to a tab index, clamped to the last tab.
	static int getTabIndexAt(AnimLabelTabGroup group, int x) {
		// Only the upper end is clamped: tabWidth 100, tabCount 4 and x 450 give 4, which becomes
		// 3, and with no tabs the result is 0. tabWidth must not be zero.
		int index = x / group.tabWidth;
		if (index >= group.tabCount) {
			if (group.tabCount > 0) {
				index = group.tabCount - 1;
			} else {
				index = 0;
			}
		}
		return index;
	}

	private void setupIndicator() {
		indicatorImage = new ImageView(context);
		Drawable drawable = getIndicatorDrawable() ;
		if(drawable != null)
			indicatorImage.setImageDrawable(drawable);
		indicatorImage.setScaleType(ImageView.ScaleType.FIT_XY);
		
		RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The container fills the group until layoutIndicator shrinks it to one tab; a null
		// drawable leaves the image empty.
		indicatorContainer = new RelativeLayout(context);
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		indicatorContainer.addView(indicatorImage, imageParam);
		addView(indicatorContainer, param);
	}

	protected abstract Drawable getIndicatorDrawable();

	private void setupTabRow() {
		tabRow = new LinearLayout(context);
		tabRow.setOrientation(LinearLayout.HORIZONTAL);
		FrameLayout.LayoutParams tabParam = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		addView(tabRow, tabParam);
	}

	static void moveToTab(AnimLabelTabGroup group, int index) {
		group.controller.startScroll(index);
	}

	static void disableScroll(AnimLabelTabGroup group) {
		group.scrollEnabled = false;
	}

	static void enableScroll(AnimLabelTabGroup group) {
		group.scrollEnabled = true;
	}

	// Pins the indicator image to the bottom center and sizes its container to one tab.
	static void layoutIndicator(AnimLabelTabGroup group) {
		RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) group.indicatorImage.getLayoutParams();
		imageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		imageParams.bottomMargin = 0;
		group.indicatorImage.setLayoutParams(imageParams);
		FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) group.indicatorContainer.getLayoutParams();
		// At one tab wide, a margin of the tab center minus tabWidth/2 puts the indicator over
		// that tab.
		containerParams.width = group.tabWidth;
		containerParams.height = group.tabHeight;
		group.indicatorContainer.setLayoutParams(containerParams);
	}

	static void attachTouchListener(AnimLabelTabGroup group) {
		group.setOnTouchListener(new TabTouchListener(group));
	}

	static void createController(AnimLabelTabGroup group) {
		Context context = group.context;
		RelativeLayout container = group.indicatorContainer;
		group.controller = new TabAnimator(group);
		TabAnimator controller = group.controller;
		// Stored as the positionListener of the controller's group, which is the listener
		// scrollToPosition forwards to.
		TabInteractionCallback clickHandler = new TabInteractionCallback(group);
		controller.group.positionListener = clickHandler;
	}
	
	public final void scrollToPosition(int index) {
		// Sends the x center of the tab, not its index, and does nothing until a position listener
		// exists.
		if(positionListener != null)
			positionListener.onTabClick(getTabCenter(index)) ;
	}

	public final void setTabListener(TabSelectListener listener) {
		tabListener = listener ;
	}

	public final void setSelectListener(TabChangeListener selectListener) {
		this.selectListener = selectListener ;
	}
	
	protected abstract void initTabs() ;

	public boolean isIndicatorAtTop() {
		return false ;
	}
	
	public final void reset() {
		// Moves the indicator only when a tab listener is set, yet always resets selectedIndex;
		// contentWidth 400 with four tabs of 100 gives a margin of 50-50 = 0.
		if(tabListener != null) {
			tabListener.onTabSelected(0);
			setIndicatorLeftMargin(getTabCenter(0)-tabWidth/2);
		}
		selectedIndex = 0 ;
	}
	
	public final int getCurrentIndex() {
		return currentIndex ;
	}

	public final LinkedList getTabs() {
		return tabs ;
	}

	int fullScrollDuration = 400 ;
	boolean smoothScroll = true ;
 	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
 		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Runs once; later measure passes only run the FrameLayout measurement.
		if (!initialized) {
			// views
			tabs = new LinkedList() ;
			for (int i = 0; i < getChildCount(); i++) {
				View view = getChildAt(i);
				if (view instanceof AnimLabelTab)
					tabs.add((AnimLabelTab) view);
			}

			removeAllViews();

			// tab row & images
			if (isIndicatorAtTop()) {
				// FrameLayout draws later children on top, so in this branch the indicator is
				// added after the row and drawn over it; the default branch puts it behind.
				setupTabRow();
				setupIndicator();
			} else {
				setupIndicator();
				setupTabRow();
			}
			
			tabRow.getViewTreeObserver().addOnGlobalLayoutListener(new AnimLabelTabGroupLayoutListener(this)) ;

			// Set before initTabs so any measure pass that initTabs brings on skips this block.
			initialized = true;
			
			initTabs();
			
			// Listeners set before the first measure hear about selectedIndex, which is 0 unless
			// it was changed earlier.
			if(tabListener != null)
				tabListener.onTabSelected(selectedIndex);
			
			if(selectListener != null)
				selectListener.onTabChanged(selectedIndex, true) ;
		}
	}

	/**
	 * Bound to the Looper of the thread that constructs the view.
	 */
	Handler handler = new Handler() ;
}
