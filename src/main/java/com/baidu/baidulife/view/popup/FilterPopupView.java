/*
 * Builds one sliding filter panel from the compound filter layout: a label touch strip followed by
 * the filter content, sized from the given width and height. The content layout is positioned only
 * through its left and top margins, and openX and closedX are its two resting positions.
 * animateToggle plays a translate toward the other resting position, and SlideAnimationListener
 * then writes the real margin and flips expanded. rebuildContent recreates the inner filter view
 * from config and selection and re-measures contentHeight, which the controller reads to centre
 * the panel vertically.
 */
package com.baidu.baidulife.view.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.baidu.baidulife.R;

public final class FilterPopupView {
    private int width;
    private int height;
    /**
     * Always 1 here, so setTopMargin always casts to FrameLayout.LayoutParams.
     */
    private int mode;

    private Context context;
    private FilterSection config;
    /**
     * Replaced by setSelection and by LabelClickListener on confirm, and passed into each rebuilt
     * CompoundFilterContent.
     */
    FilterSelection selection;

    private RelativeLayout rootLayout;
    LinearLayout contentLayout; // 主内容层, 包括touch层和筛选层两个
    private int contentWidth;
    int currentX; // 内容层当前的左边距
    /**
     * Measured height of contentLayout, refreshed by rebuildContent and read through
     * getContentHeight.
     */
    private int contentHeight;

    private int fullWidth;
    private int fullHeight;

    private int labelWidth;
    private int labelHeight;

    private int labelTouchWidth;
    private int labelTouchHeight;

    /**
     * openX leaves only the label strip inside fullWidth, ending at the right edge; closedX is
     * computed below; topY is always 0.
     */
    int openX;
    int closedX;
    int topY;

    /**
     * True means animateToggle heads to closedX and false means it heads to openX; the flag flips
     * at the end of each slide.
     */
    boolean expanded = true;

    CompoundFilterContent innerPopup;
    PopupListener listener;

    /**
     * X of the last ACTION_DOWN, in the label strip's own coordinates.
     */
    int touchStartX;

    public FilterPopupView(Context context, int width, int height, FilterSection filterSection) {

        this.context = context;
        this.mode = 1;
        this.width = width;
        this.height = height;
        this.config = filterSection;
        this.selection = null;

        this.rootLayout = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout
                .layout_compound_filter, null);

        this.contentLayout = (LinearLayout) rootLayout.findViewById(R.id.content_holder);

        // 初始化内容层大小, 该大小非筛选的层, 只是操作区
        int wSpec, hSpec;
        // Unspecified specs let the detached layouts report their natural size.
        wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        contentLayout.measure(wSpec, hSpec);

        // Content width is 82% of the given width; for example, 1000 gives 820.
        this.contentWidth = (int) (this.width * 0.82);
        this.contentHeight = contentLayout.getMeasuredHeight();

        // 初始化底层大小
        fullWidth = this.width; // 对于总层, 宽度尽量塞满
        fullHeight = this.contentHeight;

        // 初始化标识大小
        View label = contentLayout.findViewById(R.id.popup_label);
        label.measure(wSpec, hSpec);

        labelWidth = label.getMeasuredWidth();
        labelHeight = label.getMeasuredHeight();

        // The touch strip is 1.5 times the label width (40 gives 60) and as tall as the content.
        labelTouchWidth = (int) (labelWidth * 1.5f);
        labelTouchHeight = this.contentHeight; // 高度与内容层一致

        // 对于label层, 对它的触屏区进行修改, 直接作为内容层
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) contentLayout.findViewById(R.id.label_touch_holder).
                getLayoutParams();
        containerParams.width = labelTouchWidth;
        containerParams.height = labelTouchHeight;

        contentLayout.findViewById(R.id.label_touch_holder).setLayoutParams(containerParams);

        // 对于筛选层, 做相应的缩放
        LinearLayout.LayoutParams subViewParams = (LinearLayout.LayoutParams) contentLayout.findViewById(R.id.popup_content).getLayoutParams();
        subViewParams.width = contentWidth;
        // The negative left margin pulls the content 3 pixels under the touch strip.
        subViewParams.leftMargin = -3;

        contentLayout.findViewById(R.id.popup_content).setLayoutParams(subViewParams);

        // 重设所有的定位
        rootLayout.setClipChildren(false);
        // With width 1000 and a strip of 60, openX is 940, so only the strip stays inside.
        openX = fullWidth - labelTouchWidth;
        // 宽度计算法则：
        // 全宽度 - 中心方块宽度 = 剩余宽度，其中左右各占一半，故分为左半部分
        // 在此之后，减去label层的触屏区多出来的宽度
        closedX = (fullWidth - contentWidth - labelWidth) / 2 -
                    (labelTouchWidth - labelWidth);

        topY = 0;

        // Starts at openX; callers can snap the panel to closedX with setExpanded(false).
        setExpanded(true);
        contentLayout.findViewById(R.id.label_touch_holder).setOnTouchListener(new DragTouchListener(this));
        // Builds the inner content and sets the contentHeight that centerOffset reads.
        rebuildContent();
    }

    // 移动整个内容
    final void moveTo(int leftMargin, int topMargin) {
        // Position comes only from margins inside the RelativeLayout root; the end of each slide
        // also uses this call to make the translation permanent.
        RelativeLayout.LayoutParams childParas = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        childParas.leftMargin = leftMargin;
        childParas.topMargin = topMargin;

        contentLayout.setLayoutParams(childParas);
    }

    /**
     * Discards the old inner content and builds a new one from config and selection, so setConfig
     * or setSelection take effect only after this call.
     */
    public final void rebuildContent() {
        // 设置compound筛选层的内容
        FrameLayout container = (FrameLayout) contentLayout.findViewById(R.id.popup_content);
        container.removeAllViews();

        innerPopup = new CompoundFilterContent(context, config, selection);
        innerPopup.setConfirmListener(new LabelClickListener(this));
        innerPopup.syncSelection(CompoundFilterContent.FLAG_RESTORE);

        container.addView(innerPopup.getRootView());

        // 处理窗口大小问题
        int wSpec, hSpec;
        wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        ScrollView subScrollView = (ScrollView) contentLayout.findViewById(R.id.cf_bg_scrollview);
        subScrollView.measure(wSpec, hSpec);

        int scrollHeight = subScrollView.getMeasuredHeight();
        // The scroll area is capped at 55% of the given height (800 gives 440); a shorter measured
        // height is left as it is.
        int maxScrollHeight = (int) (this.height * 0.55);
        if (scrollHeight > maxScrollHeight) {
            FrameLayout.LayoutParams subScrollViewParams = (FrameLayout.LayoutParams) subScrollView.getLayoutParams();
            subScrollViewParams.height = maxScrollHeight;

            subScrollView.setLayoutParams(subScrollViewParams);
        }

        // 调整contentlayout
        wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        // Re-measured after the cap, so contentHeight reflects the capped scroll view.
        contentLayout.measure(wSpec, hSpec);

        this.contentHeight = contentLayout.getMeasuredHeight();
    }

    /**
     * Must be called after rootLayout has a parent: its params are cast to margin params and, with
     * mode 1, to FrameLayout.LayoutParams, so that parent has to be a FrameLayout.
     */
    public final void setTopMargin(int value) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        layoutParams.leftMargin = 0;

        layoutParams.topMargin = value;

        if (mode == 1)
            ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.NO_GRAVITY;

        rootLayout.setLayoutParams(layoutParams);
    }

    public final void setListener(PopupListener listener) {
        this.listener = listener;
    }

    public final void setConfig(FilterSection filterGroup) {
        this.config = filterGroup;
    }

    public final void setSelection(FilterSelection selection) {
        this.selection = selection;
    }

    /**
     * Snaps without animation to openX when true or to closedX when false.
     */
    public final void setExpanded(boolean value) {
        this.expanded = value;

        if (expanded)
            currentX = openX;
        else
            currentX = closedX;

        moveTo(currentX, topY);
    }

    public final FilterSelection getSelection() {
        return selection;
    }

    /**
     * Moves to any x and marks the panel expanded, so the next animateToggle heads to closedX.
     */
    public final void dragTo(int leftMargin) {
        expanded = true;
        currentX = leftMargin;

        moveTo(currentX, topY);
    }

    public final RelativeLayout getRootLayout() {
        return rootLayout;
    }

    public final int getCurrentX() { return currentX; }

    /**
     * Plays a 100 ms translate from currentX to the other resting position; for example, expanded
     * at 940 heads to closedX 50, a shift of -890. Margins and the expanded flag stay unchanged
     * until SlideAnimationListener.onAnimationEnd, so a second call before then targets the same
     * side.
     */
    public final void animateToggle() {
        // 侧面内容层水平移动
        int targetX = (expanded ? closedX : openX);

        TranslateAnimation translateAnimation = new TranslateAnimation(0, targetX - currentX,
                0, 0);

        translateAnimation.setDuration(100);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        // Holds the translated image after the end until onAnimationEnd moves the margins and
        // clears the animation.
        translateAnimation.setFillAfter(true);

        translateAnimation.setAnimationListener(new SlideAnimationListener(this));
        contentLayout.startAnimation(translateAnimation);
    }

    public final boolean isExpanded() {
        return expanded;
    }

    /**
     * 内容层的测量高度
     */
    public final int getContentHeight() {
        return this.contentHeight;
    }

}
